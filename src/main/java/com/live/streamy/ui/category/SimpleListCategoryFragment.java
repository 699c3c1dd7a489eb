/*
 * Shows categories in a RecyclerView, either as a horizontal row or as a two-column grid chosen by
 * the GRID_TYPE argument. Once the view exists, it binds views, sets the adapter and asks a
 * SimpleListCategoryPresenter for categories. The presenter answers through onGetCategorySuccess,
 * which fills the adapter. Item clicks come back from CategoryNewAdapter and go to a
 * SampleListCategoryListener, and onDestroyView cancels the pending request.
 */
package com.live.streamy.ui.category;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.Category;
import com.live.streamy.ui.mainscreen.adapter.CategoryNewAdapter;

import java.util.List;

public class SimpleListCategoryFragment extends Fragment implements SimpleListCategoryView,
    CategoryNewAdapter.CategoryNewAdapterListener {


  public static final String TAG = SimpleListCategoryFragment.class.getSimpleName();

  /**
   * Argument key: true gives a two-column vertical grid, while a missing or false value gives a
   * horizontal list.
   */
  public static final String GRID_TYPE = "grid_type";

  @BindView(R.id.fragment_category_simple_list_rv_content)
  RecyclerView rvContent;

  private RecyclerView.LayoutManager layoutManager;

  /**
   * Set by newInstance. A fragment built through the no-argument constructor, as the system
   * does when restoring, takes the listener from its parent fragment or activity on click.
   */
  private SampleListCategoryListener listener;

  private SimpleListCategoryPresenter presenter;
  private CategoryNewAdapter categoryAdapter;

  @SuppressLint("ValidFragment")
  public SimpleListCategoryFragment() {

  }

  /**
   * Attaches no arguments bundle, so the fragment shows the horizontal list unless the caller sets
   * GRID_TYPE itself.
   */
  public static SimpleListCategoryFragment newInstance(SampleListCategoryListener listener) {
    SimpleListCategoryFragment fragment = new SimpleListCategoryFragment();
    fragment.listener = listener;
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_category_simple_list, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before any use of rvContent below.
    ButterKnife.bind(this, view);

    Bundle bundle = getArguments();
    if (bundle != null && bundle.getBoolean(GRID_TYPE, false)) {
      layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
    } else {
      layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    }
    rvContent.setLayoutManager(layoutManager);

    categoryAdapter = new CategoryNewAdapter(getActivity(), this);
    rvContent.setAdapter(categoryAdapter);

    // A new presenter and a new request are made each time the view is created.
    presenter = new SimpleListCategoryPresenter(this);
    presenter.getCategories();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stops a late response from reaching categoryAdapter after the view is torn down.
    if (presenter != null) {
      presenter.unsubscribe();
    }
  }


  @Override
  public void onGetCategorySuccess(List<Category> categories) {
    categoryAdapter.setItems(categories);
  }

  /**
   * A failure makes no call, so the list stays as it was.
   */
  @Override
  public void onGetCategoryFailed(Throwable throwable) {

  }


  @Override
  public void onCategoryItemClick(int position, Category category) {
    // Finds a missing listener on first click, checking the parent fragment before the activity,
    // and keeps it for later clicks. If neither implements the interface, the click is dropped.
    if (listener == null && getParentFragment() instanceof SampleListCategoryListener) {
      listener = (SampleListCategoryListener) getParentFragment();
    } else if (listener == null && getActivity() instanceof SampleListCategoryListener) {
      listener = (SampleListCategoryListener) getActivity();
    }
    if (listener != null) {
      listener.onCategoryItemClick(position, category);
    }
  }

  public interface SampleListCategoryListener {

    void onCategoryItemClick(int position, Category category);
  }
}
