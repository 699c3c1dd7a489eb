/*
 * Shows a list of venue types passed in through the intent, lets the user mark at most one of
 * them, and returns the list with its selection flags. onCreate copies the incoming types into
 * categories and hands that list to the adapter. Each row tap goes through updateSelectedForPos
 * and then redraws the whole list. The save button writes categories back into the response and
 * finishes with RESULT_OK, so the caller reads the result under the same Constants.VENUES_TYPE key
 * it sent.
 */
package com.live.streamy.ui.venue.createvenue.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import au.com.alvanor.streamy.ui.adapter.AdapterVenueTypes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.live.streamy.R;
import com.live.streamy.models.Category;
import com.live.streamy.models.VenueTypesResponse;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.utility.Constants;

import java.util.ArrayList;

public class VenueTypeSelectActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private VenueTypesResponse mVenueTypesResponse;
    private AdapterVenueTypes adapterVenueTypes;
    private ArrayList<Category> categories;
    private Unbinder unBinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_type);
        unBinder = ButterKnife.bind(this);

        // Null when the intent has no such extra; the cast throws if the extra is some other
        // Serializable type.
        mVenueTypesResponse = (VenueTypesResponse) getIntent().getSerializableExtra(Constants.VENUES_TYPE);

        categories = new ArrayList<>();
        // Both null checks leave categories empty rather than null, so the adapter shows no rows
        // and save returns an empty list.
        if (mVenueTypesResponse != null && mVenueTypesResponse.getVenueTypes() != null) {
            categories.addAll(mVenueTypesResponse.getVenueTypes());
        }


        adapterVenueTypes = new AdapterVenueTypes(this, categories);
        adapterVenueTypes.setListener(position -> {

            updateSelectedForPos(position);
            // The whole list is redrawn because one tap can change two rows: the tapped one and
            // the one that was selected before.
            adapterVenueTypes.notifyDataSetChanged();
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapterVenueTypes);

    }

    @OnClick(R.id.save)
    void onSaveClicked() {

        // This is the same object that came in, not a copy, so setVenueTypes changes it in place.
        // A new one is made only when none came in.
        VenueTypesResponse venueTypesResponse = mVenueTypesResponse != null
                ? mVenueTypesResponse : new VenueTypesResponse();
        venueTypesResponse.setVenueTypes(categories);

        Intent intent = new Intent();
        intent.putExtra(Constants.VENUES_TYPE, venueTypesResponse);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Returns the first selected index, or 0 when nothing is selected, so "none" and "first row"
     * give the same result.
     */
    private int getSelectedPos() {

        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).isSelected) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Toggles the tapped row and clears every other one, so at most one stays selected. Example:
     * flags [true, false, false] and a tap on 1 give [false, true, false]; a second tap on 1 gives
     * all false; a position outside the list clears every flag.
     */
    private void updateSelectedForPos(int position) {
        for(int i=0; i< categories.size(); i++) {
            if (i == position) {
                categories.get(position).isSelected = !categories.get(position).isSelected;
            } else {
                categories.get(i).isSelected = false;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unBinder.unbind();
    }
}
