package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Describes a serializable type with a fixed number of named elements, filled in order by
 * addElement. Names, optional flags and annotations live in parallel arrays indexed by element
 * position, and once the last element is added a name-to-index map is built for d and b. Child
 * descriptors, type parameter descriptors and the hash code come from LazyValue fields built from
 * this descriptor, so equals and hashCode depend on them. The kind reported is always
 * SerialKinds.CONSTANT.
 */
public class GeneratedSerialDescriptor implements g52, po {
    public final int elementCount;
    public final LazyValue hashCodeValue;
    public final String serialName;
    /**
     * Holds sg0.a until every element has been added, then the map built in addElement; d and b
     * read it.
     */
    public Map indexByName;
    public final LazyValue typeParameterDescriptors;
    public final String[] elementNames;
    public final boolean[] elementOptional;
    public final wt0 ownerKind;
    public final LazyValue childDescriptors;
    /**
     * Index of the last element added; starting at -1 makes the first addElement write slot 0.
     */
    public int currentIndex;
    public final List[] elementAnnotations;

    public GeneratedSerialDescriptor(String serialName, wt0 ownerKind, int elementCount) {
        this.serialName = serialName;
        this.ownerKind = ownerKind;
        this.elementCount = elementCount;
        this.currentIndex = -1;
        String[] names = new String[elementCount];
        // Slots not yet filled keep this placeholder, and g returns it for them.
        for (int i = 0; i < elementCount; i++) {
            names[i] = "[UNINITIALIZED]";
        }
        this.elementNames = names;
        this.elementAnnotations = new List[this.elementCount];
        this.elementOptional = new boolean[this.elementCount];
        this.indexByName = sg0.a;
        this.childDescriptors = ActivityUtils.lazy(new ProviderThunk(this, 0));
        this.typeParameterDescriptors = ActivityUtils.lazy(new TypeParamsFactory(this));
        this.hashCodeValue = ActivityUtils.lazy(new ProviderThunk(this, 1));
    }

    @Override
    public final String a() {
        return this.serialName;
    }

    @Override
    public final Set b() {
        return this.indexByName.keySet();
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final int d(String name) {
        // getClass throws NullPointerException for a null name before any lookup.
        name.getClass();
        Integer index = (Integer) this.indexByName.get(name);
        // A name missing from the map yields -3 instead of an index.
        return index != null ? index : -3;
    }

    @Override
    public final JsonUtils2 e() {
        return SerialKinds.CONSTANT;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // Equality needs another GeneratedSerialDescriptor with the same serial name, equal
            // type parameter arrays, the same element count and, per element, equal a() and e()
            // results from the child descriptors; element names and optional flags are not
            // compared.
            if (other instanceof GeneratedSerialDescriptor) {
                g52 otherDesc = (g52) other;
                if (this.serialName.equals(otherDesc.a())) {
                    GeneratedSerialDescriptor that = (GeneratedSerialDescriptor) other;
                    if (Arrays.equals((g52[]) this.typeParameterDescriptors.getValue(), (g52[]) that.typeParameterDescriptors.getValue())) {
                        int otherCount = otherDesc.f();
                        int count = this.elementCount;
                        if (count == otherCount) {
                            for (int i = 0; i < count; i++) {
                                if (!MiscHelpers.areEqual(this.j(i).a(), otherDesc.j(i).a()) || !MiscHelpers.areEqual(this.j(i).e(), otherDesc.j(i).e())) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int f() {
        return this.elementCount;
    }

    @Override
    public final String g(int index) {
        return this.elementNames[index];
    }

    @Override
    public final List getAnnotations() {
        return rg0.a;
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public int hashCode() {
        // The value is read from hashCodeValue, which is built by ProviderThunk(this, 1).
        return ((Number) this.hashCodeValue.getValue()).intValue();
    }

    @Override
    public final List i(int index) {
        List result = this.elementAnnotations[index];
        // Elements without stored annotations return rg0.a, and addElement always stores null, so
        // this fallback applies after it.
        return result != null ? result : rg0.a;
    }

    @Override
    public final g52 j(int index) {
        // Reads the ChildSerializer array from childDescriptors and asks the serializer at index
        // for its descriptor.
        return ((ChildSerializer[]) this.childDescriptors.getValue())[index].getDescriptor();
    }

    @Override
    public final boolean k(int index) {
        return this.elementOptional[index];
    }

    public final void addElement(String name, boolean isOptional) {
        // Elements must be added in order and at most elementCount times; one call more throws
        // ArrayIndexOutOfBoundsException.
        int idx = this.currentIndex + 1;
        this.currentIndex = idx;
        this.elementNames[idx] = name;
        this.elementOptional[idx] = isOptional;
        this.elementAnnotations[idx] = null;
        // The map is built only when the last slot is filled, and with duplicate names the later
        // index wins. With elementCount 0 this never runs, so indexByName stays sg0.a.
        if (this.currentIndex == this.elementCount - 1) {
            HashMap<String, Integer> map = new HashMap<>();
            String[] names = this.elementNames;
            int len = names.length;
            for (int i = 0; i < len; i++) {
                map.put(names[i], i);
            }
            this.indexByName = map;
        }
    }

    @Override
    public String toString() {
        // Lists the indices 0 to elementCount-1 between serialName( and ), separated by commas,
        // with ElementFormatter turning each index into text.
        return CollectionUtils.joinToString(PropertyAnimatorBase.indices(this.elementCount), ", ", this.serialName + "(", ")", new ElementFormatter(3, this), 24);
    }
}
