/*
 * Stand-in for EasyPermissions 1.x (pub.devrel.easypermissions), which no registry here serves in
 * its android.support form: marks the method to run once all permissions of a request code are
 * granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
