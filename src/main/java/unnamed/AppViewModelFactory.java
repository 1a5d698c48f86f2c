/*
 * Creates view models by reflection. ApplicationViewModel subtypes get an Application; other
 * classes go through SharedUtils.newInstance. The Application comes from the constructor when one
 * was given, otherwise from creation extras under APPLICATION_KEY.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class AppViewModelFactory extends ModelFactory {

    public static AppViewModelFactory instance;

    public static final ExtrasKey APPLICATION_KEY = new ExtrasKey(7);

    public final Application application;

    public AppViewModelFactory(Application application) {
        super(7);
        this.application = application;
    }

    /**
     * Without a stored application this one-argument form has no Application to supply, so it
     * reports an unsupported operation and returns null.
     */
    @Override
    public final BaseViewModel create(Class cls) {
        Application application = this.application;
        if (application != null) {
            return createWithApplication(cls, application);
        }
        AppLogger.unsupportedOperation("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
        return null;
    }

    /**
     * A stored application takes priority over anything in the extras.
     */
    @Override
    public final BaseViewModel create(Class cls, ModelExtras creationExtras) {
        if (this.application != null) {
            return create(cls);
        }
        Application application = (Application) creationExtras.values.get(APPLICATION_KEY);
        if (application != null) {
            return createWithApplication(cls, application);
        }
        // With no application in the extras, only classes that do not need one are built;
        // ApplicationViewModel subtypes fail with illegalArgument.
        if (!ApplicationViewModel.class.isAssignableFrom(cls)) {
            return SharedUtils.newInstance(cls);
        }
        AppLogger.illegalArgument("CreationExtras must have an application by `APPLICATION_KEY`");
        return null;
    }

    public final BaseViewModel createWithApplication(Class cls, Application application) {
        if (ApplicationViewModel.class.isAssignableFrom(cls)) {
            try {
                // Needs a public constructor that takes exactly one Application, because
                // getConstructor finds only public constructors.
                BaseViewModel viewModel = (BaseViewModel) cls.getConstructor(Application.class).newInstance(application);
                viewModel.getClass();
                return viewModel;
            } catch (NoSuchMethodException e) {
                // Each reflection failure is reported through Errors.instantiationFailed with the
                // class and its cause, then null is returned.
                Errors.instantiationFailed("Cannot create an instance of ", cls, e);
                return null;
            } catch (IllegalAccessException e2) {
                Errors.instantiationFailed("Cannot create an instance of ", cls, e2);
                return null;
            } catch (InstantiationException e3) {
                Errors.instantiationFailed("Cannot create an instance of ", cls, e3);
                return null;
            } catch (InvocationTargetException e4) {
                Errors.instantiationFailed("Cannot create an instance of ", cls, e4);
                return null;
            }
        }
        return SharedUtils.newInstance(cls);
    }
}
