/* Stand-in for Realm's io.realm.RealmObject (see Realm.java): the base type of stored objects. */
package io.realm;

public abstract class RealmObject {
}
