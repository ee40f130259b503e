// Stand-in for the Firebase Realtime Database SDK's @PropertyName (firebase-database is not served):
// the name under which the snapshot mapper stores and reads a getter's, setter's or field's property.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface PropertyName {
    String value();
}
