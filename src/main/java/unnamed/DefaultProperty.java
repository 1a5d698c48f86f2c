package unnamed;

public final class DefaultProperty extends PropertyBase {
}
