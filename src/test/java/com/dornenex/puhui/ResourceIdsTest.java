/*
 * Checks hard-coded resource ids against the ids generated in R, through reflection. The first
 * test walks each int[] table in ResourceIds.Styleable. For every int constant named table_attr,
 * it checks that the table's entry at that constant's value equals R.attr's field of that name.
 * The second test compares every static int in each nested class of the liveness library's R,
 * styleable aside, with the same-named field of the app's R.
 */
package com.dornenex.puhui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The ids the code holds as numbers (ResourceIds.Styleable, the liveness library's R) must be the
 * ids aapt gives those resources, which res/values/public.xml pins.
 */
public class ResourceIdsTest {

    @Test
    public void styleableTablesNameThePinnedAttrIds() throws Exception {
        int checked = 0;
        for (Field table : ResourceIds.Styleable.class.getFields()) {
            // Index constants are int, not int[], so they are reached only through the inner loop.
            if (table.getType() != int[].class) {
                continue;
            }
            int[] ids = (int[]) table.get(null);
            for (Field index : ResourceIds.Styleable.class.getFields()) {
                String prefix = table.getName() + "_";
                // With tables Foo and Foo_Bar, the constant Foo_Bar_size also starts with Foo_;
                // isLongerTable keeps it from being checked against Foo's array.
                if (index.getType() == int.class && index.getName().startsWith(prefix)
                        && !isLongerTable(index.getName(), table.getName())) {
                    String attr = index.getName().substring(prefix.length());
                    // A missing attr name or an index past the array end throws, which also fails
                    // the test.
                    assertEquals(attr, R.attr.class.getField(attr).getInt(null), ids[index.getInt(null)]);
                    checked++;
                }
            }
        }
        // A fixed count of checked pairs, so a constant that stops matching a table, or a new one,
        // fails here too.
        assertEquals(68, checked);
    }

    @Test
    public void livenessLibraryIdsAreTheAppsIds() throws Exception {
        for (Class<?> type : com.sensetime.stlivenesslibrary.R.class.getClasses()) {
            // Its int constants are indexes into arrays, not ids, so they are left out.
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            // Nested classes are named with $, as in R$drawable; a type the app's R lacks throws
            // ClassNotFoundException.
            Class<?> appType = Class.forName(R.class.getName() + "$" + type.getSimpleName());
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                    assertEquals(type.getSimpleName() + "." + field.getName(),
                            appType.getField(field.getName()).getInt(null), field.getInt(null));
                }
            }
        }
    }

    /** True when the constant belongs to another table whose name starts with this one's. */
    private static boolean isLongerTable(String constant, String table) {
        for (Field other : ResourceIds.Styleable.class.getFields()) {
            if (other.getType() == int[].class && other.getName().length() > table.length()
                    && other.getName().startsWith(table) && constant.startsWith(other.getName() + "_")) {
                return true;
            }
        }
        return false;
    }
}
