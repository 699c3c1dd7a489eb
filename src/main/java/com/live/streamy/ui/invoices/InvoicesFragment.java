/*
 * Hosts the invoice list screen. onViewCreated binds the RecyclerView and creates the presenter
 * and the month-grouped InvoicesAdapter. Loading starts only when loadInvoice is called, which
 * asks the presenter for page 1. The presenter then calls addInvoices, which groups the returned
 * invoices by creation month and replaces the adapter's data.
 */
package com.live.streamy.ui.invoices;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.InvoiceDetail;
import com.live.streamy.models.InvoiceGroup;
import com.live.streamy.utility.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class InvoicesFragment extends Fragment implements InvoicesView, InvoicesAdapter.InvoiceAdapterListener {
    private InvoicesPresenter invoicesPresenter;

    @BindView(R.id.fragment_invoices_rv_content)
    RecyclerView rvContent;

    private List<InvoiceGroup> invoiceGroups;
    private InvoicesAdapter invoicesAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invoices_2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Created only once the view exists, which is why loadInvoice checks for null before using
        // it.
        invoicesPresenter = new InvoicesPresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvContent.setLayoutManager(layoutManager);

        invoicesAdapter = new InvoicesAdapter(this);
        rvContent.setAdapter(invoicesAdapter);
    }

    @Override
    public void addInvoices(List<InvoiceDetail> invoiceDetails) {
        // A null or empty result leaves the groups already on screen unchanged.
        if (invoiceDetails==null || invoiceDetails.isEmpty())
            return;

        // Each call replaces every group with groups built from this batch alone. Earlier pages
        // are not merged in.
        invoicesAdapter.setData(getInvoiceGroups(invoiceDetails));
    }

    public void loadInvoice() {
        // Before onViewCreated the presenter is null and this call does nothing.
        if (invoicesPresenter!=null)
            invoicesPresenter.loadInvoices(1);
    }

    // Groups invoices by the month of their creation date
    private List<InvoiceGroup> getInvoiceGroups(List<InvoiceDetail> invoiceDetails) {
        List<InvoiceGroup> groups = new ArrayList<>();
        for (InvoiceDetail invoiceDetail : invoiceDetails) {
            // The month is 1-based (1 to 12), which the adapter relies on when it looks up the
            // month name. The year is ignored, so January of two different years falls into one
            // group.
            int month = DateTimeUtil.toDateTimeFromString(invoiceDetail.createdAt).getMonthOfYear();
            boolean isNewGroup = true;
            // A linear search by month id. Groups keep the order in which their months first
            // appear: invoices from months 5, 3 and 5 give group 5 with two items, then group 3.
            for (InvoiceGroup group : groups) {
                if (month==group.id) {
                    isNewGroup = false;
                    group.getInvoiceItems().add(invoiceDetail);
                }
            }

            if (isNewGroup) {
                // Gets a title such as "Month 5". The list header, however, shows the locale's
                // month name built from id.
                InvoiceGroup invoiceGroup = new InvoiceGroup("Month " + month);
                // Setting id is what later invoices of the same month are matched against.
                invoiceGroup.id = month;
                invoiceGroup.getInvoiceItems().add(invoiceDetail);
                groups.add(invoiceGroup);
            }
        }
        return groups;
    }

    @Override
    public void showGetInvoicesErrorMessage(Throwable error) {

    }

    @Override
    public void onItemClick(int position, InvoiceGroup invoiceGroup) {

    }
}
