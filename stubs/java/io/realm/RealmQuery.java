/* Stand-in for Realm's io.realm.RealmQuery (see Realm.java): the objects of one class in the store. */
package io.realm;

public class RealmQuery<E> {

    private final RealmResults<E> results;

    RealmQuery(RealmResults<E> results) {
        this.results = results;
    }

    public RealmResults<E> findAll() {
        return results;
    }
}
