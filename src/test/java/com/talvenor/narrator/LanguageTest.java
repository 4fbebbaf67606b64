/*
 * Checks the two ways to choose a speech language, the menu's dialog and the locale screen,
 * against an engine shadow that reports France, Germany and Japan but has voices only for the
 * first two. Each test taps a row with tapRow, then checks the engine's current language and the
 * preferences saved under the lasttts prefix through assertSaved.
 */
package com.talvenor.narrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.EngineWithLanguages.class)
public class LanguageTest {
    /** Lays the list out as its window would and taps the row at position. */
    static void tapRow(RecyclerView list, int position) {
        // A RecyclerView has no row views until it is measured and laid out. With a fresh list at
        // an exact 480 by 800 size, rows fill from the top, so the child index here matches the
        // adapter position of the first visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(position).performClick();
        Screens.idle();
    }

    static void assertSaved(Locale locale, String prefix) {
        SharedPreferences preferences = Screens.app().getSharedPreferences();
        // The null default makes a missing key fail the check. For Locale.GERMANY the expected
        // values are "de" and "DE".
        assertEquals(locale.getLanguage(), preferences.getString(prefix + "language", null));
        assertEquals(locale.getCountry(), preferences.getString(prefix + "country", null));
    }

    @Test
    public void pickInDialogSetsSavesAndShowsLanguage() throws Exception {
        MainActivity main = Screens.launch().get();
        shadowOf(main).clickMenuItem(R.id.action_tts_language);
        Screens.idle();
        // The cast relies on the root view of the fragment tagged DialogLocales being the list
        // itself.
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("DialogLocales").getView();
        // Row 1 is expected to be Germany, the engine's second language.
        tapRow(list, 1);

        assertEquals(Locale.GERMANY, shadowOf(Screens.app().getTts()).getCurrentLanguage());
        assertSaved(Locale.GERMANY, "lasttts");
        // A null lookup means the pick closed the dialog.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DialogLocales"));
        assertEquals(Locale.GERMANY.getDisplayName(), main.toolbar.getSubtitle());
        assertEquals(main.getString(R.string.new_language) + ": " + Locale.GERMANY.getDisplayName(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localeScreenListsUsableLocalesAndSetsOne() throws Exception {
        MainActivity main = Screens.launch().get();
        shadowOf(main).clickMenuItem(R.id.action_locale_list);
        Intent intent = shadowOf(main).getNextStartedActivity();
        LocaleActivity screen = Robolectric.buildActivity(LocaleActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_locales);
        // Only France and Germany have voices, so Japan is not one of the two rows.
        assertEquals(2, list.getAdapter().getItemCount());

        tapRow(list, 0);
        assertEquals(Locale.FRANCE, shadowOf(Screens.app().getTts()).getCurrentLanguage());
        assertSaved(Locale.FRANCE, "lasttts");
    }
}
