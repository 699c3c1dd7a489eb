/*
 * Hosts the search flow inside a child container and owns the shared search header above it. On
 * first view creation it places SearchMainFragment. Later, replaceFragment swaps in the filter or
 * result screens and pushes each one onto the child back stack. Through SearchListener, child
 * screens set which header controls show, switch the header into filter style, reach the name
 * input and loading view, and start a name search. Views are bound in onCreateView and released in
 * onDestroyView. fragmentManager is only set in onViewCreated, so the click handlers and
 * replaceFragment rely on that order.
 */
package com.live.streamy.ui.mainscreen.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.live.streamy.R;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.search.main.SearchMainFragment;

public class SearchFragment extends BaseFragment implements SearchListener{

    public static final String TAG = "SearchFragment";

    @BindView(R.id.fragment_search_btn_back)
    ImageView btnBack;
    @BindView(R.id.fragment_search_cmb_search_name)
    AutoCompleteTextView cmbSearchName;
    @BindView(R.id.fragment_search_btn_search_name)
    TextView btnSearchName;
    @BindView(R.id.fragment_search_header_layout_left)
    LinearLayout layoutLeftControl;
    @BindView(R.id.fragment_search_btn_close_search_name)
    ImageView btnCloseSearchName;
    @BindView(R.id.fragment_search_layout_search)
    View layoutSearch;
    @BindView(R.id.fragment_search_btn_filter)
    ImageView btnFilter;
    @BindView(R.id.fragment_search_search_name_loading)
    View searchNameLoading;

    @BindView(R.id.fragment_search_layout_search_name)
    View layoutSearchName;
    @BindView(R.id.fragment_search_layout_header)
    View layoutHeader;
    @BindView(R.id.fragment_search_tv_title)
    TextView tvTitle;

    public static final int SEARCH_FILTER_REQUEST_CODE = 1;

    private View rootView;

    private Unbinder unbinder;

    /**
     * Child fragment manager for the search container; null until onViewCreated runs.
     */
    private FragmentManager fragmentManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // The unbinder is kept so onDestroyView can null the bound fields and detach the click
        // handlers.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep a repeated onDestroyView from calling unbind twice, which
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentManager = getChildFragmentManager();
        // Adds the start screen only when the container is empty; after recreation the child
        // manager restores its own fragment, and adding again would stack a second one.
        if (fragmentManager.findFragmentById(R.id.fragment_search_container) == null) {
            replaceFragment(SearchMainFragment.newIntance(this), SearchMainFragment.TAG);
        }
    }

    @Override
    public void onAccountActionFailed(Throwable e) {

    }

    @Override
    public void onValidatePasscodeClientSuccess(String message) {

    }

    @OnClick(R.id.fragment_search_btn_back)
    public void actionBtnBack(){
        // Back first leaves name-search mode when its close button is showing; otherwise it pops
        // one child screen.
        if(btnCloseSearchName.getVisibility() == View.VISIBLE){
            actionBtnCloseSearchName();
        }else{
            fragmentManager.popBackStack();
        }
    }

    @OnClick(R.id.fragment_search_btn_filter)
    public void actionBtnFilter(){
        // The filter screen replaces the current child and gets a back stack entry tagged with its
        // TAG, so Back returns to the previous screen.
        replaceFragment(SearchFilterFragment.newInstance(this), SearchFilterFragment.TAG);
    }

    /**
     * initFilterHeader runs first and sets btnFilter, then showFilterBtn overrides it. For
     * example, showFilterHeader true with showFilterBtn true leaves the filter button visible.
     */
    @Override
    public void initToolbar(String numberResult, boolean showSearch, boolean showCloseSearch, boolean showBackBtn, boolean showFilterBtn, boolean showFilterHeader) {
        initFilterHeader(showFilterHeader);
        if(showSearch){
            layoutSearch.setVisibility(View.VISIBLE);
        }else{
            layoutSearch.setVisibility(View.GONE);
        }

        if(showCloseSearch){
            btnCloseSearchName.setVisibility(View.VISIBLE);
        }else{
            btnCloseSearchName.setVisibility(View.GONE);
        }


        if(showBackBtn){
            btnBack.setVisibility(View.VISIBLE);
        }else{
            btnBack.setVisibility(View.GONE);
        }
        if(showFilterBtn){
            btnFilter.setVisibility(View.VISIBLE);
        }else{
            btnFilter.setVisibility(View.GONE);
        }
    }

    @Override
    public void replaceFragment(Fragment fragment, String tag) {
        // Every swap, including the first main screen, is added to the back stack under the given
        // tag, and commit is applied asynchronously.
        fragmentManager.beginTransaction().replace(R.id.fragment_search_container, fragment).addToBackStack(tag).commit();
    }

    @Override
    public AutoCompleteTextView getSearchNameHeader() {
        return cmbSearchName;
    }

    @Override
    public View getLoadingSearchName() {
        return searchNameLoading;
    }

    @Override
    public void goToSearchName(String nameKeySearch) {
        initSearchNameResult(nameKeySearch);
    }

    @OnClick(R.id.fragment_search_btn_search_name)
    public void actionBtnSearchName(){
        // The header search button starts a name search with an empty key.
        initSearchNameResult("");
    }

    @OnClick(R.id.fragment_search_btn_close_search_name)
    public void actionBtnCloseSearchName(){
        // Pops the result screen, then resets the input and header controls back to the non-search
        // state.
        fragmentManager.popBackStack();
        cmbSearchName.setText("");
        layoutSearchName.setVisibility(View.GONE);
        btnSearchName.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs a window token, which only exists when some view currently
        // holds focus.
        if(getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void initSearchNameResult(String nameKeySearch){
        // Shows the name layout and focuses the input before opening results, so the header is
        // ready as the result screen appears.
        layoutSearchName.setVisibility(View.VISIBLE);
        cmbSearchName.requestFocus();
        btnSearchName.setVisibility(View.GONE);
        goSearchNameResult(nameKeySearch);
    }

    private void goSearchNameResult(String nameKeySearch){
        // The search mode and the key go through the arguments bundle under RESULT_KEY and
        // "name_suggested", so the result screen must read those same keys.
        SearchResultFragment fragment = SearchResultFragment.newInstance("", this);
        Bundle bundle = new Bundle();
        bundle.putInt(SearchResultFragment.RESULT_KEY, SearchResultFragment.RESULT_SEARCH_NAME);
        bundle.putString("name_suggested", nameKeySearch);
        fragment.setArguments(bundle);
        replaceFragment(fragment, SearchResultFragment.TAG);
    }

    private void initFilterHeader(boolean showFilterHeader){
        // Filter style uses the drawer header background, hides the filter button and left
        // controls, and titles the header Filters; the other branch restores the search look and
        // title.
        if(showFilterHeader){
            layoutHeader.setBackground(getResources().getDrawable(R.drawable.simple_drawer_header));
            btnFilter.setVisibility(View.GONE);
            layoutLeftControl.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.filters));
        }else{
            layoutHeader.setBackground(getResources().getDrawable(R.drawable.bg_search_header));
            btnFilter.setVisibility(View.VISIBLE);
            layoutLeftControl.setVisibility(View.VISIBLE);
            tvTitle.setText(getString(R.string.search));
        }
    }

}
