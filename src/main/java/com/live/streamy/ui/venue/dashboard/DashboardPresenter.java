/*
 * Fetches statistics for a span of whole calendar months and hands them to the view. loadStatistic
 * widens the start to the first day of its month and the end to the last day of its month, formats
 * both as timestamp strings, and requests them on a new thread. The result or error is delivered
 * on the main thread, where loading is hidden before the view is told. Each request's subscription
 * is collected so that unsubscribe cancels all of them together.
 */
package com.live.streamy.ui.venue.dashboard;

import com.live.streamy.models.StatisticResponse;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.DateUtils;

import java.util.Calendar;
import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DashboardPresenter implements DashboardConstract.Presenter{

    enum Type{
        FULL,
        SEATS,
        TURN_OUT,
        TOTAL_REVENUE
    }
    private DashboardConstract.View mView;
    private CompositeSubscription mCompositeSubscription;

    public DashboardPresenter(DashboardConstract.View view) {
        this.mView = view;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void loadStatistic(Calendar from,Calendar to,Type type){
        mView.showLoading();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH,from.get(Calendar.MONTH));
        c.set(Calendar.YEAR,from.get(Calendar.YEAR));
        // Only year, month and day are copied, so both bounds keep the current time of day; a
        // start in mid-March becomes 1 March at the present clock time.
        c.set(Calendar.DAY_OF_MONTH,1);
        String fromDate = formatDate(c.getTime());

        Calendar c1 = Calendar.getInstance();
        // avoid rolling into the next month when today's day exceeds the target month's length
        c1.set(Calendar.DAY_OF_MONTH,1);
        c1.set(Calendar.MONTH,to.get(Calendar.MONTH));
        c1.set(Calendar.YEAR,to.get(Calendar.YEAR));
        // getActualMaximum reads the length of the month now set, for example 30 for April, or 28
        // or 29 for February depending on the year.
        c1.set(Calendar.DAY_OF_MONTH,c1.getActualMaximum(Calendar.DAY_OF_MONTH));
        String toDate = formatDate(c1.getTime());

        Subscription loadStateSub = ServerTask.getInstance().getServices().getStatistic(fromDate,toDate)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((StatisticResponse statisticResponse) -> {
            mView.hideLoading();
            mView.showStatistic(statisticResponse.getStatistic(),type);
        },
        throwable -> {
            mView.hideLoading();
            mView.loadStatisticError(throwable);
        });
        mCompositeSubscription.add(loadStateSub);
    }

    public void unsubscribe(){
        // A CompositeSubscription that has been unsubscribed also cancels anything added later, so
        // after this call any further loadStatistic request is dropped at once.
        mCompositeSubscription.unsubscribe();
    }

    private String formatDate(Date date){
        return DateUtils.dateToStringDate(date,"yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
    }
}
