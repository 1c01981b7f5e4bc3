/*
 * Walks every nested class of R by reflection and checks each field's id. The id must resolve to a
 * resource whose type name equals the class name and whose entry name equals the field name.
 */
package jp.elbelix.adwtheme.miku;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void everyFieldOfRNamesAPackagedResourceOfItsType() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int fields = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(type.getSimpleName(), field.getName(), res.getResourceEntryName(id));
                fields++;
            }
        }
        // The exact total is fixed, so adding or removing any resource means updating this count.
        assertEquals(256, fields);
    }
}
