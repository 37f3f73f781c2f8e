/*
 * Declares no methods, so an implementer takes on nothing but the type.
 */
package com.sysanix.panda.app.user.view;

public interface AboutView {
}
