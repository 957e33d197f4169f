/*
 * Draws one row of a lazy Compose list of seizure description labels. The lambda holds the item
 * list, a Context for localized strings, the event being shown, and a shared reference to the
 * description list. Each call takes the string at the given index and compares its trimmed text
 * with the localized muscle stiffness, muscle twitch and "other" labels. A match draws a row with
 * a right-hand value and a sub-dialog type; any other label draws a plain row. Below the row it
 * adds a thin gray divider unless the item equals the last element of the shared list.
 */
package com.qualetra.qualetra.ui.screens.events;

import android.content.Context;
import android.util.Log;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.DividerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.qualetra.qualetra.R;
import com.qualetra.qualetra.common.LanguageChangeHelper;
import com.qualetra.qualetra.di.module.util.Prefs;
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events;
import com.qualetra.qualetra.ui.common.ui.EventListItem;
import com.qualetra.qualetra.ui.common.ui.ListItemRightIconComposableKt;
import com.qualetra.qualetra.ui.common.ui.SubDialogType;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Four-argument function taking the lazy item scope, the row index, the composer and the change
 * flags, in the order the item content slot of a lazy list passes them.
 */
final class EventDescItemsContent extends Lambda implements Function4 {
    private final List<?> items;
    private final Context context;
    private final Events seizure;
    /**
     * Held as a Ref, so each composition reads the list's current element rather than one fixed at
     * construction. Only its last element is used, to decide whether a divider is drawn.
     */
    private final Ref.ObjectRef<List<String>> descriptionList;

    EventDescItemsContent(List<?> items, Context context, Events seizure,
            Ref.ObjectRef<List<String>> descriptionList) {
        super(4);
        this.items = items;
        this.context = context;
        this.seizure = seizure;
        this.descriptionList = descriptionList;
    }

    /**
     * Unboxes the index and flags, delegates to the typed overload, and returns Unit as the
     * Function4 contract needs.
     */
    @Override
    public Object invoke(Object lazyItemScope, Object index, Object composer, Object changed) {
        invoke((LazyItemScope) lazyItemScope, ((Number) index).intValue(), (Composer) composer,
                ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope lazyItemScope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma");
        int lastValue = changed;
        // Recompose only when the scope or the index changed
        if ((changed & 6) == 0) {
            lastValue |= composer.changed(lazyItemScope) ? 4 : 2;
        }
        if ((changed & 0x30) == 0) {
            lastValue |= composer.changed(index) ? 0x20 : 0x10;
        }
        // The early return comes before any replace group is opened. A skipped pass therefore
        // reads no prefs, writes no log lines and leaves no group unbalanced.
        if ((lastValue & 0x93) == 0x92) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-632812321, lastValue, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)");
        }
        // The cast throws ClassCastException if an element is not a String. An index outside the
        // list throws before any row is drawn.
        String item = (String) items.get(index);
        composer.startReplaceGroup(-1304168041);
        // The trimmed text is used only to pick a branch. The untrimmed item is what the row shows
        // and what the divider check compares, so " Other " selects the "other" branch but
        // displays with its spaces.
        String trimmed = StringsKt.trim((CharSequence) item).toString();
        // The label comes from context.getString, so matching follows the current locale. A stored
        // English label will not match once the app language changes.
        if (Intrinsics.areEqual(trimmed, context.getString(R.string.muscle_stiffness))) {
            composer.startReplaceGroup(-1304168042);
            Log.d("EventViewOption", ": " + seizure.getDescriptmuscstiffvalue());
            // An empty item draws no row here, but its group is still closed and it can still get
            // a divider.
            if (item.length() > 0) {
                // New events read the pending value from prefs, saved events fall back to "not specified"
                String description;
                if (seizure.getGUID().length() == 0) {
                    description = Prefs.getString(EventConstant.EventPrefs.DESCRIPTION_MUSCLE_STIFF.getValue());
                } else {
                    // For a saved event the stored value first goes through LanguageChangeHelper.
                    // If that yields an empty string, the raw field is used, and if that is null
                    // or empty too, the localized "not specified" text is shown. For example, a
                    // stored empty value displays as "not specified".
                    description = LanguageChangeHelper.INSTANCE.setData(seizure.getDescriptmuscstiffvalue(), context);
                    if (description.length() == 0) {
                        String stiffValue = seizure.getDescriptmuscstiffvalue();
                        description = stiffValue != null ? stiffValue : "";
                        if (description.length() == 0) {
                            description = context.getString(R.string.not_specified);
                        }
                    }
                }
                // On the new-event path Prefs.getString is not checked for null, so a missing pref
                // makes this throw NullPointerException. The saved-event path always reaches here
                // with a non-null string.
                Intrinsics.checkNotNull(description);
                // Shows the label as the title and the description as the value. It opens a
                // scroll-option sub-dialog titled with the muscle location string and bound to the
                // DESCRIPTION_MUSCLE_STIFF pref key.
                ListItemRightIconComposableKt.ListItemRightIconComposable(new EventListItem(0, item, 0, false,
                        description, false, 0, 0L, 0L, 453, null), null, null, SubDialogType.SCROLL_OPTION,
                        StringResources_androidKt.stringResource(R.string.muscle_location, composer, 0),
                        EventConstant.EventPrefs.DESCRIPTION_MUSCLE_STIFF, null, null, null, composer, 199688, 454);
            }
            composer.endReplaceGroup();
        } else {
            // Mirrors the stiffness branch, using the twitch field and the
            // DESCRIPTION_MUSCLE_TWITCH key. Its sub-dialog title is also the muscle location
            // string.
            if (Intrinsics.areEqual(trimmed, context.getString(R.string.muscle_twitch))) {
                composer.startReplaceGroup(-1302832252);
                Log.d("EventViewOption2", ": " + seizure.getDescriptmustwitval());
                if (item.length() > 0) {
                    String description;
                    if (seizure.getGUID().length() == 0) {
                        description = Prefs.getString(EventConstant.EventPrefs.DESCRIPTION_MUSCLE_TWITCH.getValue());
                    } else {
                        description = LanguageChangeHelper.INSTANCE.setData(seizure.getDescriptmustwitval(), context);
                        if (description.length() == 0) {
                            String twitchValue = seizure.getDescriptmustwitval();
                            description = twitchValue != null ? twitchValue : "";
                            if (description.length() == 0) {
                                description = context.getString(R.string.not_specified);
                            }
                        }
                    }
                    Intrinsics.checkNotNull(description);
                    ListItemRightIconComposableKt.ListItemRightIconComposable(new EventListItem(0, item, 0, false,
                            description, false, 0, 0L, 0L, 453, null), null, null, SubDialogType.SCROLL_OPTION,
                            StringResources_androidKt.stringResource(R.string.muscle_location, composer, 0),
                            EventConstant.EventPrefs.DESCRIPTION_MUSCLE_TWITCH, null, null, null, composer, 199688,
                            454);
                }
                composer.endReplaceGroup();
            } else if (Intrinsics.areEqual(trimmed, context.getString(R.string.other))) {
                composer.startReplaceGroup(-1301559423);
                if (item.length() > 0) {
                    String otherValue = Prefs.getString(EventConstant.EventPrefs.DESCRIPTION_OTHER.getValue());
                    ListItemRightIconComposableKt.ListItemRightIconComposable(new EventListItem(0, item, 0, false,
                            otherValue == null ? "" : otherValue, false, 0, 0L, 0L, 453, null), null, null,
                            SubDialogType.EDIT_TEXT,
                            StringResources_androidKt.stringResource(R.string.description_other, composer, 0),
                            EventConstant.EventPrefs.DESCRIPTION_OTHER, null, null, null, composer, 199688, 454);
                }
                composer.endReplaceGroup();
            } else {
                // Any unmatched label gets a row with no value and no sub-dialog.
                composer.startReplaceGroup(-1300666840);
                if (item.length() > 0) {
                    ListItemRightIconComposableKt.ListItemRightIconComposable(new EventListItem(0, item, 0, false,
                            null, false, 0, 0L, 0L, 477, null), null, null, null, null, null, null, null, null,
                            composer, 8, 510);
                }
                composer.endReplaceGroup();
            }
        }
        composer.startReplaceGroup(927887310);
        // Divider between items, none after the last one
        if (!Intrinsics.areEqual(item, CollectionsKt.last(descriptionList.element))) {
            // Full-width divider, 0.5 dp thick, gray, with zero horizontal padding.
            Modifier modifier = SizeKt.fillMaxWidth$default((Modifier) Modifier.Companion_2, 0.0F, 1, null);
            DividerKt.HorizontalDivider_9IZ8Weo(
                    PaddingKt.padding_qDBjuR0$default(modifier,
                            Dp.constructor_impl(0.0F),
                            0.0F,
                            Dp.constructor_impl(0.0F),
                            0.0F, 10, null),
                    Dp.constructor_impl(0.5F),
                    Color.Companion.getGray_0d7_KjU(),
                    composer,
                    438,
                    0);
        }
        composer.endReplaceGroup();
        // Closes the outer group opened before the label checks, once the divider group is closed.
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
