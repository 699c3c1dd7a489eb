/*
 * Maps an event status string to a pair of resource ids: a string for the label text and a color
 * for its background.
 */
package com.live.streamy.events.view;

import android.support.v4.util.Pair;

import com.live.streamy.R;
import com.live.streamy.models.Event;

public class EventStatusTextViewPresenter {

    final int TEXT_LIVE = R.string.live;
    final int TEXT_PUBLISHED = R.string.Published;
    final int TEXT_DRAFT = R.string.draft;
    final int TEXT_CLOSED = R.string.closed;

    final int COLOR_LIVE = R.color.pink_bold;
    final int COLOR_PUBLISHED = R.color.dark_indigo;
    final int COLOR_DRAFT = R.color.grey48;
    final int COLOR_CLOSED = R.color.gray;

    public EventStatusTextViewPresenter() {
    }

    /**
     * An unrecognised string makes toEnum return null, which gives a null result. For example, the
     * live constant yields (R.string.live, R.color.pink_bold).
     */
    public Pair<Integer, Integer> getStatusPair(String status){
        Event.Status statusEnum = Event.Status.toEnum(status);

        if (statusEnum != null) {
            switch (statusEnum) {
                case live:
                    return new Pair<>(TEXT_LIVE, COLOR_LIVE);

                case published:
                    return new Pair<>(TEXT_PUBLISHED, COLOR_PUBLISHED);

                case draft:
                    return new Pair<>(TEXT_DRAFT, COLOR_DRAFT);

                case closed:
                    return new Pair<>(TEXT_CLOSED, COLOR_CLOSED);

                // Any enum constant without a case here also falls through to the null result.
                default:
                    break;
            }
        }

        return null;
    }
}
