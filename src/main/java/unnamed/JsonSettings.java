/*
 * Settings of a JsonFormat (kotlinx-serialization JsonConfiguration role): whether nulls are
 * written, when a class discriminator is added (a DiscriminatorMode) and its property name.
 */
package unnamed;

public final class JsonSettings {
    public boolean explicitNulls = true;
    public Object discriminatorMode = DiscriminatorMode.POLYMORPHIC;
    public Object classDiscriminator = "type";
}
