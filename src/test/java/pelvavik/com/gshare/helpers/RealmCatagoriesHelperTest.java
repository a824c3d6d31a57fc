/*
 * Checks that RealmCatagoriesHelper saves a single subcategory, stores a list under a category id,
 * and lists the English names of everything stored in the default Realm.
 */
package pelvavik.com.gshare.helpers;

import static org.junit.Assert.*;

import java.util.Arrays;

import com.google.gson.Gson;
import io.realm.Realm;
import org.junit.Test;

import pelvavik.com.gshare.AppTestBase;
import pelvavik.com.gshare.dtoclass.SubCategoryDTO;

public class RealmCatagoriesHelperTest extends AppTestBase {

    private static SubCategoryDTO sub(String enName) {
        // Builds the DTO from JSON with only the English name set, so its other fields keep their
        // defaults.
        return new Gson().fromJson("{\"sub_cat_en_name\":\"" + enName + "\"}", SubCategoryDTO.class);
    }

    @Test
    public void savesListsAndStoresSubcategories() {
        RealmCatagoriesHelper helper = new RealmCatagoriesHelper(Realm.getDefaultInstance());
        helper.save(sub("Folk songs"));
        assertTrue(helper.retrieve().contains("Folk songs"));

        helper.storeSubCategories("7", Arrays.asList(sub("Cricket"), sub("Kabaddi")));
        assertTrue(helper.retrieve().containsAll(Arrays.asList("Folk songs", "Cricket", "Kabaddi")));
        for (SubCategoryDTO stored : Realm.getDefaultInstance().where(SubCategoryDTO.class).findAll()) {
            // Only subcategories stored through storeSubCategories carry the category id; the one
            // saved alone has none.
            assertEquals(stored.getSub_cat_en_name().equals("Folk songs") ? null : "7", stored.getCat_id());
        }
    }
}
