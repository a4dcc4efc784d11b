/*
 * Reads every field of R's nested classes by reflection and checks three rules for each id: its
 * top byte is 0x7f, its second byte belongs to one nested class only, and no id repeats.
 */
package com.sellerex.books22866;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
    @Test
    public void idsLieInAppPackageWithOneTypeByteEachAndNoneTwice() throws Exception {
        Map<Integer, Class<?>> typeOwners = new HashMap<>();
        Set<Integer> seen = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name, 0x7f, id >>> 24);
                // putIfAbsent returns the class already holding this type byte, or null the first
                // time it is seen; for example, 0x7f020001 gives type byte 0x02.
                Class<?> owner = typeOwners.putIfAbsent((id >> 16) & 0xff, type);
                assertTrue(name + " shares its type byte", owner == null || owner == type);
                assertTrue(name + " stands twice", seen.add(id));
            }
        }
        // Fails if some class spans two type bytes, or if a class has no fields.
        assertEquals("one type byte per class", R.class.getDeclaredClasses().length, typeOwners.size());
    }
}
