/*
 * Shows a three-row grid of choices loaded from the server, which scrolls sideways and holds
 * either districts or venue categories depending on the option_type argument. onCreateView resets
 * the shared options list, builds the adapter around it and starts the matching request. On
 * success, each server item becomes an OptionSearchItem carrying only its id and name. The new
 * items are appended to options, and the list goes back to the adapter. A response flagged as
 * unsuccessful leaves the grid empty.
 */
package com.live.streamy.ui.mainscreen.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.Category;
import com.live.streamy.models.VenueTypesResponse;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.models.network.DistrictList;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.adapter.OptionSearchAdapter;
import com.live.streamy.ui.mainscreen.model.OptionSearchItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ListOptionFragment extends Fragment {

    public static final String OPTION_TYPE = "option_type";
    public static final int DISTRICT_TYPE = 0;
    public static final int CATEGORY_TYPE = 1;

    @BindView(R.id.fragment_search_advance_list_rv)
    RecyclerView rvMods;

    private View rootView;

    public OptionSearchAdapter adapter;
    private List<OptionSearchItem> options = new ArrayList<>();
    /**
     * Stays 0, which equals DISTRICT_TYPE, when the fragment has no arguments, so a fragment
     * without arguments loads districts; every value other than 0 loads categories.
     */
    private int optionType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) return;
        optionType = bundle.getInt(OPTION_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_advance_list_option, container, false);
        ButterKnife.bind(this, rootView);
        // The list belongs to the fragment and can outlive its view, so clearing it here stops a
        // recreated view from showing items from an earlier load twice.
        options.clear();
        adapter = new OptionSearchAdapter(options, getActivity());

        // With HORIZONTAL orientation the span count of 3 is the number of rows, and the grid
        // scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.HORIZONTAL, false);
        rvMods.setLayoutManager(layoutManager);
        rvMods.setAdapter(adapter);

        if (optionType == DISTRICT_TYPE) {
            loadAreaList("1");
        } else {
            requestCategoryTypes();
        }

        return rootView;
    }

    public void loadAreaList(String cityId) {
        Map<String, String> params = new HashMap<>();
        params.put("city_id", cityId);
        // The request runs on an RxJava io thread, and its result is observed on the Android main
        // thread, so the conversion below touches the adapter on the UI thread.
        ServerTask.getInstance().getLocationService().getListDistrict(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DistrictList>() {
                    @Override
                    public void call(DistrictList response) {
                        if (response.isSuccess()) {
                            convertDistrictDataToOptions(response.districts);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleFailed();
                    }
                });
    }

    private void requestCategoryTypes() {
        // Retrofit's enqueue runs the call in the background and, on Android, delivers the
        // callback on the main thread; only an HTTP success status reaches the conversion.
        ServerTask.getInstance().getServices().getListVenueType().enqueue(new Callback<VenueTypesResponse>() {
            @Override
            public void onResponse(Call<VenueTypesResponse> call, Response<VenueTypesResponse> response) {
                if (response.isSuccessful()) {
                    convertCategoriesToOptions(response.body().getVenueTypes());
                }
            }

            @Override
            public void onFailure(Call<VenueTypesResponse> call, Throwable t) {

            }
        });
    }

    /**
     * A null list returns before setItems, so the grid keeps whatever it already showed.
     */
    private void convertDistrictDataToOptions(List<AreaItem> listArea) {
        if (listArea == null) return;
        for (AreaItem item : listArea) {
            OptionSearchItem searchItem = new OptionSearchItem();
            searchItem.id = item.id;
            searchItem.name = item.name;
            options.add(searchItem);
        }
        // The adapter receives the same list object it was constructed with, after the new items
        // have been appended to it.
        adapter.setItems(options);
    }

    private void convertCategoriesToOptions(List<Category> listCategory) {
        if (listCategory == null) return;
        for (Category category : listCategory) {
            OptionSearchItem searchItem = new OptionSearchItem();
            searchItem.id = category.id;
            searchItem.name = category.name;
            options.add(searchItem);
        }
        adapter.setItems(options);
    }

    private void handleFailed() {

    }
}
