// Stands in for Firebase Realtime Database's @IgnoreExtraProperties (firebase-database, not served): a marker;
// DataSnapshot.getValue(Class) ignores values that have no field anyway.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
