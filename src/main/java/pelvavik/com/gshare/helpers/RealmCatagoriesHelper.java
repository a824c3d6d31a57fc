/*
 * Stores and reads subcategory records in a Realm database. save and retrieve use the Realm
 * instance given to the constructor. storeSubCategories instead opens and closes its own default
 * instance, tags each item with a category id and inserts the batch.
 */
package pelvavik.com.gshare.helpers;

import pelvavik.com.gshare.dtoclass.SubCategoryDTO;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmCatagoriesHelper {
    Realm realm;
    public RealmCatagoriesHelper(Realm realm) {
        this.realm= realm;
    }

    public void save(final SubCategoryDTO subCategoryDTO) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealm runs inside the transaction, as Realm requires for writes.
                realm.copyToRealm(subCategoryDTO);
            }
        });
    }

    public ArrayList<String> retrieve() {
        ArrayList<String> listNames=new ArrayList<>();
        // Returns the English names of all stored subcategories from every category, in result
        // order.
        RealmResults<SubCategoryDTO> results = realm.where(SubCategoryDTO.class).findAll();
        for (SubCategoryDTO dto : results) {
              listNames.add(dto.getSub_cat_en_name());
        }
        return listNames;
    }

    public void storeSubCategories(final String categoryId, final List<SubCategoryDTO> subCategoryDTOS) {

        // try-with-resources closes this default instance after the transaction; it is separate
        // from the realm field.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmList<SubCategoryDTO> subCategoryList = new RealmList<>();
                    subCategoryList.addAll(subCategoryDTOS);
                    for (SubCategoryDTO item : subCategoryList) {
                        // Every item in the batch gets the same categoryId before insertion.
                        item.setCat_id(categoryId);
                    }
                    realm.insert(subCategoryList);
                }
            });
        }
    }



}
