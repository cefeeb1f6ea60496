/*
 * Reflectively compares every static int field of the held id classes with the field of the same
 * name in the generated R class. Each pair is checked by check(), which fails with the held class
 * and field name if the numbers differ.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

import com.dalrovan.icity.mobile.R;

/** The numeric ids that the code holds must be the ones the built resource table gives. */
public class ResourceIdsTest {

  @Test
  public void numericIdsMatchTheResourceTable() throws Exception {
    check(IdResources.class, R.id.class);
    check(IdResources2.class, R.id.class);
    check(LayoutResources.class, R.layout.class);
    check(StringResources.class, R.string.class);
    check(DrawableResources.class, R.drawable.class);
    check(ColorResources.class, R.color.class);
    check(StyleResources.class, R.style.class);
    check(AttrResources.class, R.attr.class);
  }

  private static void check(Class<?> held, Class<?> built) throws Exception {
    for (Field f : held.getDeclaredFields()) {
      // Only static int fields are compared; other fields are skipped.
      if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
        // A name missing from the built class makes getField throw NoSuchFieldException, which
        // also fails the test.
        assertEquals(held.getSimpleName() + "." + f.getName(), f.getInt(null),
            built.getField(f.getName()).getInt(null));
      }
    }
  }
}
