/*
 * Draws one row of the lazy post-event description list in Compose. Each call reads the string at
 * the given index. If it equals the localized "other" label, it shows a text-entry row backed by
 * the POST_DESCRIPTION_OTHER pref; otherwise it shows a plain row. It then adds a gray divider
 * unless the item equals the last element of the shared list reference.
 */
package com.qualetra.qualetra.ui.screens.events;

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
import com.qualetra.qualetra.di.module.util.Prefs;
import com.qualetra.qualetra.ui.common.ui.EventListItem;
import com.qualetra.qualetra.ui.common.ui.ListItemRightIconComposableKt;
import com.qualetra.qualetra.ui.common.ui.SubDialogType;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class EventPostItemsContent extends Lambda implements Function4 {
    private final List<?> items;
    /**
     * Read again on each composition; only its last element is used, for the divider check.
     */
    private final Ref.ObjectRef<List<String>> postEventDescList;

    EventPostItemsContent(List<?> items, Ref.ObjectRef<List<String>> postEventDescList) {
        super(4);
        this.items = items;
        this.postEventDescList = postEventDescList;
    }

    /**
     * Unboxes the index and flags, delegates to the typed overload, and returns Unit.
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
        // A skipped pass returns before any group opens, so no prefs are read and the group calls
        // stay balanced.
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
        String item = (String) items.get(index);
        composer.startReplaceGroup(-1296304240);
        // Unlike the description rows, the untrimmed item is compared, with the label resolved
        // through stringResource during composition. So " Other" falls through to a plain row.
        if (Intrinsics.areEqual(item, StringResources_androidKt.stringResource(R.string.other, composer, 0))) {
            composer.startReplaceGroup(-1296275101);
            // A missing pref shows as an empty string rather than throwing.
            String otherValue = Prefs.getString(EventConstant.EventPrefs.POST_DESCRIPTION_OTHER.getValue());
            ListItemRightIconComposableKt.ListItemRightIconComposable(
                    new EventListItem(0, item, 0, false, otherValue == null ? "" : otherValue, false, 0, 0L, 0L,
                            453, null), null, null, SubDialogType.EDIT_TEXT,
                    StringResources_androidKt.stringResource(R.string.post_description_other, composer, 0),
                    EventConstant.EventPrefs.POST_DESCRIPTION_OTHER, null,
                    (Function0) EventPostOtherNoOp.INSTANCE,
                    null,
                    composer,
                    12782600,
                    326);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(928044662);
            // Any other label gets a row with no value and no sub-dialog.
            ListItemRightIconComposableKt.ListItemRightIconComposable(new EventListItem(0, item, 0, false, null, false,
                    0, 0L, 0L, 477, null), null, null, null, null, null, null, null, null, composer, 8, 510);
            composer.endReplaceGroup();
        }
        composer.startReplaceGroup(928051856);
        // Divider between items, none after the last one
        if (!Intrinsics.areEqual(item, CollectionsKt.last(postEventDescList.element))) {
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
        // Closes the outer group opened before the "other" check.
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
