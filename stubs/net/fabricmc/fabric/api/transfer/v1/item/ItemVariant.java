// Stand-in for Fabric API's ItemVariant: an item with its components, without a count; not Fabric API's code.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.minecraft.class_1799;

public final class ItemVariant {
    private final class_1799 template;

    private ItemVariant(class_1799 template) {
        this.template = template;
    }

    public static ItemVariant of(class_1799 stack) {
        class_1799 template = stack.method_7972();
        template.method_7939(1);
        return new ItemVariant(template);
    }

    public static ItemVariant blank() {
        return new ItemVariant(class_1799.field_8037);
    }

    public boolean isBlank() {
        return template.method_7960();
    }

    public class_1799 toStack(int count) {
        class_1799 stack = template.method_7972();
        stack.method_7939(count);
        return stack;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemVariant variant && (isBlank() ? variant.isBlank()
                : !variant.isBlank() && class_1799.method_31577(template, variant.template));
    }

    @Override
    public int hashCode() {
        return isBlank() ? 0 : template.item.hashCode();
    }
}
