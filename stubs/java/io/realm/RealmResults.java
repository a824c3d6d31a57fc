/* Stand-in for Realm's io.realm.RealmResults (see Realm.java): a plain list of query results. */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
}
