/*
 * Checks two app-wide settings under Robolectric: the sound flag that Utilads_Class.isTune reads
 * from the default shared preferences, and that the app manifest declares the permission named in
 * the pictures Manifest class.
 */
package com.selnelin.zombie.face.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.selnelin.zombie.face.editor.pictures.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Utilads_ClassTest {
    @Test
    public void soundIsOnUntilStoredOff() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(Utilads_Class.isTune(context));
        // commit() writes at once, so the next read sees false; with no stored value, isTune
        // reports true.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sound", false).commit();
        assertFalse(Utilads_Class.isTune(context));
    }

    @Test
    public void theAppManifestDeclaresTheC2dMessagePermission() throws Exception {
        String name = Manifest.permission.C2D_MESSAGE;
        // getPermissionInfo throws if the manifest lacks the permission, so a missing declaration
        // fails here before the names are compared.
        assertEquals(name, RuntimeEnvironment.getApplication().getPackageManager()
                .getPermissionInfo(name, 0).name);
    }
}
