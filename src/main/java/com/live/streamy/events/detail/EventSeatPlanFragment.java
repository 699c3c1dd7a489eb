/*
 * Shows a performance's seat plan as an SVG page in a WebView and lets taps on seats add them to
 * or remove them from cart reservations. On view creation it first reuses a page cached in
 * DatabaseManager under eventPerformanceId; otherwise it fetches a SeatPlan, and an AsyncTask
 * walks its node tree into the shared svgData and styleSvgData strings before getDataSvgHtml wraps
 * them into a full page that is cached and loaded. The page's script calls WebAppInterface, whose
 * methods hand work to the main thread through handler, change the Reservation, update the cart,
 * post an EventBus event and refresh the reservation list. The fragment's inputs are set only by
 * newIntance, as plain fields rather than through a Bundle.
 */
package com.live.streamy.events.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.Event;
import com.live.streamy.models.Reservation;
import com.live.streamy.models.SeatPlan;
import com.live.streamy.models.SeatPlanChildNode;
import com.live.streamy.models.SeatplanProp;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.adapter.ReservationAdapter;
import com.live.streamy.ui.mainscreen.adapter.ReservationSeatPlanAdapter;
import com.live.streamy.utility.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventSeatPlanFragment extends Fragment {

    /**
     * SVG body markup built up by createChildNodeGroup and createChildNodeNoItem; it is only ever
     * appended to, so each getDataSvgHtml call wraps everything built so far.
     */
    private String svgData= "";
    /**
     * CSS text taken from the plan's first child node, plus the .android-selected rule that
     * colours tapped seats.
     */
    private String styleSvgData = "";

    @BindView(R.id.fragment_event_seat_plan_wv_content)
    WebView wvContent;
    @BindView(R.id.fragment_event_seat_plan_loading_view)
    View loadingContent;
    @BindView(R.id.fragment_event_seat_plan_rv_reservation)
    RecyclerView rvReservation;

    /**
     * Key for the cached page in DatabaseManager, the server request, the saved file name and the
     * cart entries.
     */
    private long eventPerformanceId;
    /**
     * Shared with reservationAdapter and changed in place by the bridge methods, so the list shows
     * the new state after notifyDataSetChanged.
     */
    private List<Reservation> reservations;
    private String startTime, endTime;
    private Event currentEvent;
    private String pathFileSvg;
    private Handler handler;
    private ReservationSeatPlanAdapter reservationAdapter;
    private int posSeatData;
    private int currentPosChild;
    /**
     * Last seat group met while building; its seatData.name fills seat_data on leaves and on
     * unnamed groups that come after it.
     */
    private SeatPlanChildNode currentChildParent;

    /**
     * Assigns fields directly on the new instance instead of through arguments, so these values
     * live only in this object.
     */
    public static EventSeatPlanFragment newIntance(long eventPerformanceId, List<Reservation> reservations, Event currentEvent,
                                                   String startTime, String endTime, int posSeatData) {
        EventSeatPlanFragment eventSeatPlanFragment = new EventSeatPlanFragment();
        eventSeatPlanFragment.eventPerformanceId = eventPerformanceId;
        eventSeatPlanFragment.reservations = reservations;
        eventSeatPlanFragment.currentEvent = currentEvent;
        eventSeatPlanFragment.startTime = startTime;
        eventSeatPlanFragment.endTime = endTime;
        eventSeatPlanFragment.posSeatData = posSeatData;
        return eventSeatPlanFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_seat_plan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Created on the main thread, so anything posted to it from the JavaScript bridge runs on
        // the UI thread.
        handler = new Handler();


        // A reservation without a cart entry loses its listed seat names, so the list shows only
        // seats that are still in the cart.
        if(reservations != null){
            for(Reservation reservation : reservations){
                if(DatabaseManager.getInstance().getCartItemByReservationId(reservation.reservation_id)== null){
                    reservation.getSeatPlanOrderNames().clear();
                }
            }
        }
        reservationAdapter = new ReservationSeatPlanAdapter(reservations);
        rvReservation.setAdapter(reservationAdapter);

        // Needed for the page's changeCol script and for its calls into the Android bridge.
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.getSettings().setDomStorageEnabled(true);
        wvContent.getSettings().setSupportZoom(true);
        wvContent.getSettings().setBuiltInZoomControls(true);
        wvContent.getSettings().setDisplayZoomControls(false);
        // Exposes the bridge to page script under the name Android, which the script in
        // getDataSvgHtml calls.
        wvContent.addJavascriptInterface(new WebAppInterface(getContext()), "Android");
        wvContent.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.e("WebchromeClient", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading view stays visible until progress reaches 100.
                loadingContent.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });

        wvContent.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingContent.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("Webview-SeatPlan", url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingContent.setVisibility(View.GONE);
                Log.d("Webview-SeatPlan", url);
            }
        });

        // A page already cached for this performance, stored by onPostExecute or
        // removeItemFromCart, is loaded as is, skipping the request and the SVG build.
        HashMap<Long, String> seatPlanDatas = DatabaseManager.getInstance().getSeatPlanDatas();
        if(seatPlanDatas.containsKey(eventPerformanceId)){
            loadSeatPlanHtml(seatPlanDatas.get(eventPerformanceId));
        }
        else{
            loadSeatPlanData();
        }
    }

    /**
     * The request runs on the io scheduler and both callbacks are delivered on the main thread,
     * where the AsyncTask can be started and the toast shown.
     */
    private void loadSeatPlanData(){
        loadingContent.setVisibility(View.VISIBLE);
        ServerTask.getInstance().getServices().getReservationSeatPlan(eventPerformanceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGetReservationSeatPlanSuccess, this::onGetReservationSeatPlanFailed);

    }

    private void onGetReservationSeatPlanSuccess(SeatPlan seatPlan){
        // A null plan starts no build.
        if(seatPlan == null){
            return;
        }
        new LoadSVGSeatPlanFile(seatPlan).execute();
    }

    /**
     * A failed request only shows a toast; nothing is retried.
     */
    private void onGetReservationSeatPlanFailed(Throwable throwable){
        ToastUtils.showToast(getActivity(), "Load seat plan err", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink,
                R.color.white, 0);
    }

    private void loadDataSVG(List<SeatPlanChildNode> childNodeList, int posChild) {
        for (SeatPlanChildNode childNode : childNodeList) {
            if (currentChildParent == null) {
                currentPosChild = 0;
                currentChildParent = childNode;
            }
            svgData += "<" + childNode.elmType;
            if(childNode.isSeat!= null && childNode.isSeat && childNode.isAvailable){
                svgData += " onclick=\"changeCol(evt)\" reservation_id = \"" + encodeAttribute(childNode.reservationId) + "\" seat_data =\"" + encodeAttribute(childNode.seatData.name) + "\"";
            }
            for (SeatplanProp prop : childNode.props) {
                if (prop.name.equals("id")) {
                    svgData += svgAttribute(prop.name, childNode.id);
                }
                else {
                    svgData += svgAttribute(prop.name, prop.value);
                }
                if (prop.name.equals("class")) {
                    if(childNode.isSeat != null && childNode.isSeat){
                        if (childNode.isAvailable == false) {
                            svgData += " fill=\"#808080\"";
                        }
                    }
                }

            }

            if(childNode.isSeat != null){
                if (!childNode.isSeat && currentChildParent.childNodes != null) {
                    if(posChild == (currentChildParent.childNodes.size() - 1)){
                        svgData += " />/" + currentChildParent.elmType + ">";
                    }
                    else{
                        svgData += " />";
                    }
                }
                else{
                    svgData += ">";
                }
            }


            if(childNode.isSeat!=null && childNode.isSeat){
                currentPosChild = 0;
                currentChildParent = childNode;
                loadDataSVG(childNode.childNodes, currentPosChild);
            }
            else{
                loadDataSVG(childNode.childNodes, ++currentPosChild);
            }

        }

    }

    /**
     * String.valueOf turns null into the text "null", and htmlEncode escapes ampersands, angle
     * brackets and quotes, so a value such as a"b becomes a&quot;b and stays inside its
     * double-quoted attribute.
     */
    private static String encodeAttribute(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Returns an empty string for a null name, a name that doesn't match the attribute-name
     * pattern, or one starting with "on" in any case, so plan data can't add handlers like
     * onClick; Locale.US keeps the lowercasing independent of the device language. Example: name
     * stroke-width with value 2 gives ` stroke-width="2"`.
     */
    private static String svgAttribute(String name, Object value) {
        if (name == null || !name.matches("[A-Za-z_:][-A-Za-z0-9_:.]*")
                || name.toLowerCase(Locale.US).startsWith("on")) {
            return "";
        }
        return " " + name + "=\"" + encodeAttribute(value) + "\"";
    }

    /**
     * Writes a self-closing leaf whose id attribute is the enclosing group's id rather than its
     * own. A tap on a leaf bubbles up to the group's onclick, and evt.target is then the leaf, so
     * the leaf needs the group's id, reservation_id and seat_data for changeCol to report the
     * seat.
     */
    private void createChildNodeNoItem(SeatPlanChildNode childNodeParent, String idChildParent) {
        svgData += "<" + childNodeParent.elmType ;
        for (SeatplanProp prop : childNodeParent.props) {
            if(prop.name.equals("id")){
                svgData += svgAttribute(prop.name, idChildParent);
            }

            else{
                svgData += svgAttribute(prop.name, prop.value);
            }

        }
        svgData += " reservation_id = \"" + encodeAttribute(childNodeParent.reservationId) + "\"";

        // seat_data is written only once a seat group has been met during the build.
        if(currentChildParent != null){
            svgData += " seat_data = \"" + encodeAttribute(currentChildParent.seatData.name) + "\"";
        }
        svgData += "/>";
    }

    /**
     * Depth-first walk over the node tree, first called with the plan's root node: it opens the
     * element with its attributes, recurses into "g" children, writes the other children as
     * leaves, then closes the element.
     */
    private void createChildNodeGroup(SeatPlanChildNode childNodeParent) {
        svgData += "<" + childNodeParent.elmType;
        for (SeatplanProp prop : childNodeParent.props) {
            if(prop.name.equals("id")){
                svgData += svgAttribute(prop.name, childNodeParent.id);
            }
            else{
                svgData += svgAttribute(prop.name, prop.value);
            }
        }
        // A group with an empty name takes the name of the last seat group met, as its leaves do.
        if(TextUtils.isEmpty(childNodeParent.seatData.name) && currentChildParent!=null){
            svgData += " reservation_id = \"" + encodeAttribute(childNodeParent.reservationId) + "\" seat_data =\"" + encodeAttribute(currentChildParent.seatData.name)+ "\"";
        }
        else{
            svgData += " reservation_id = \"" + encodeAttribute(childNodeParent.reservationId) + "\" seat_data =\"" + encodeAttribute(childNodeParent.seatData.name) + "\"";
        }

        // Only groups flagged as seats get the click handler; a null or false flag leaves the
        // group inert.
        if(childNodeParent.isSeat != null){
            if(childNodeParent.isSeat){
                svgData += " onclick=\"changeCol(evt)\"";
            }
        }
        svgData +=  ">";
        for (SeatPlanChildNode childNode : childNodeParent.childNodes) {

            // A seat group becomes currentChildParent before its subtree is written, so its leaves
            // and unnamed subgroups carry its name; the value is not put back afterwards, so later
            // siblings keep the last seat group met.
            if (childNode.elmType.equals("g")) {
                if(childNode.isSeat != null){
                    if(childNode.isSeat){
                        currentChildParent = childNode;
                    }
                }

                createChildNodeGroup(childNode);
            }
            else {
                // Leaves receive this group's id, which changeCol sends as the seat id.
                createChildNodeNoItem(childNode, String.valueOf(childNodeParent.id));
            }
        }
        svgData += "</" + childNodeParent.elmType + ">";
    }

    /**
     * Builds the full page from the current styleSvgData and svgData. The script toggles the
     * android-selected class on the tapped element and calls Android.addItemToCart or
     * removeItemFromCart with that element's reservation_id, id and seat_data attributes. It is
     * called after the build, in onPostExecute and after each removal.
     */
    private String getDataSvgHtml(){
        return "<html lang=\"en\"><head> <meta charset=\"UTF-8\"/>" +
                 "<style type=\"text/css\">" +styleSvgData+
                "</style>" +
                "</head><body> <script type=\"text/javascript\">" +
                "    function changeCol(evt) {" +
                "        var strClassValue = evt.target.getAttribute(\"class\");" +
                "        if (strClassValue.includes(\"android-selected\")) {" +
                "            evt.target.classList.remove(\"android-selected\");" +
                "            Android.removeItemFromCart(evt.target.getAttribute(\"reservation_id\"), evt.target.getAttribute(\"id\"), evt.target.getAttribute(\"seat_data\"));" +
                "        } else {" +
                "            evt.target.classList.add(\"android-selected\");" +
                "            Android.addItemToCart(evt.target.getAttribute(\"reservation_id\"), evt.target.getAttribute(\"id\"), evt.target.getAttribute(\"seat_data\"));" +
                "        }" +
                "    }" +
                "</script>" +
                "<svg viewBox=\"0 0 1500 1500\" version=\"1.1\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xml:space=\"preserve\">" +
                "<g class=\"svg-pan-zoom_viewport\" transform=\"matrix(0.8860075829560998,0,0,0.8860075829560998,-13.555917033183505,21.275530231253242)\" style=\"transform: matrix(0.886008, 0, 0, 0.886008, -13.5559, 21.2755);\">"+
                svgData +
                "</g>" +
                "</svg>" +
                "</body>" +
                "</html>";
    }

    /**
     * Overwrites the page file for this performance under the external storage directory and keeps
     * its path in pathFileSvg; write errors are only printed, and display goes on from the
     * in-memory page.
     */
    private void saveHtmlFile(String data)  {

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Streamy/Seat_plan");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = "SVG_seat_plan_id_" + eventPerformanceId;
        fileName += ".html";
        File destFile = new File(dir,fileName);
        pathFileSvg = destFile.getAbsolutePath();
        try {
            FileOutputStream out = new FileOutputStream(destFile, false);

            out.write(data.getBytes());
            out.close();
            Log.d("svg-image", "File Save : " + destFile.getPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search through reservations; returns null when no reservation has the id.
     */
    private Reservation getReservationById(long reservationId){
        for(Reservation reservation: reservations){
            if(reservation.reservation_id == Long.valueOf(reservationId)){
                return reservation;
            }
        }
        return null;
    }

    public class EventSeatPlanEventBus{
        public String reservationId;
        public boolean isAddItem;
        public EventSeatPlanEventBus(String reservationId, boolean isAddItem){
            this.reservationId = reservationId;
            this.isAddItem = isAddItem;
        }
    }
    public class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }


        @JavascriptInterface
        public void addItemToCart(String reservationId, String seatDataId, String seatDataName){
            // A missing reservation or seat id shows a failure toast and adds nothing.
            if(TextUtils.isEmpty(reservationId) || TextUtils.isEmpty(seatDataId)){
                ToastUtils.showToast(getActivity(), "Add to cart failed", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink,
                        R.color.white, 0);
                return;
            }

            long reservationIdLong = Long.valueOf(reservationId);
            Reservation reservation = getReservationById(reservationIdLong);
            if(reservation == null){
                return;
            }
            // On the main thread: marks the reservation as seat-plan based, appends the seat name,
            // records the added seat id, then writes the cart entry and posts the event before the
            // list refresh.
            handler.post(() -> {
                reservation.isSeatPlan = true;
                reservation.getSeatPlanOrderNames().add(seatDataName);
                reservation.reservationSeatIdAdd = Long.valueOf(seatDataId);
                DatabaseManager.getInstance().addReservationToCart(eventPerformanceId, currentEvent, startTime, endTime, reservation);
                EventBus.getDefault().post(new ReservationAdapter.ReservationEventBus(reservation));
                // The list refresh runs on the same handler 200 ms after the cart update.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reservationAdapter.notifyDataSetChanged();
                    }
                },200);
            });
        }

        @JavascriptInterface
        public void removeItemFromCart(String reservationId, String seatDataId, String seatDataName){
            // Unlike adding, a missing id is ignored without a toast.
            if(TextUtils.isEmpty(reservationId) || TextUtils.isEmpty(seatDataId)){
                return;
            }
            long reservationIdLong = Long.valueOf(reservationId);
            Reservation reservation = getReservationById(reservationIdLong);
            if(reservation == null){
                return;
            }
            handler.post(() -> {
                reservation.reservationSeatIdSub = Long.valueOf(seatDataId);
                // Only the first matching name is removed, so ["A1", "A1"] becomes ["A1"] after
                // one tap.
                for(int i =0 ; i< reservation.getSeatPlanOrderNames().size(); i ++){
                    if(reservation.getSeatPlanOrderNames().get(i).equals(seatDataName)){
                        reservation.getSeatPlanOrderNames().remove(i);
                        break;
                    }
                }

                DatabaseManager.getInstance().subReservationToCart(reservation);
                // The cached page is rebuilt from svgData, and onViewCreated loads it on the next
                // visit.
                DatabaseManager.getInstance().getSeatPlanDatas().put(eventPerformanceId, getDataSvgHtml());
                EventBus.getDefault().post(new ReservationAdapter.ReservationEventBus(reservation));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reservationAdapter.notifyDataSetChanged();
                    }
                },200);
            });
        }
    }

    /**
     * loadData reads its text as a URL, so '%' and '#' (the style's colours) are escaped; an
     * unescaped '#' would cut the page off there.
     */
    private void loadSeatPlanHtml(String html) {
        // '%' is replaced before '#', because the other order would turn the '#' escape %23 into
        // %2523.
        wvContent.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html", null);
    }

    /**
     * Builds the SVG on a background thread and loads the result on the main thread.
     */
    private class LoadSVGSeatPlanFile extends AsyncTask<Void,Void, Void>{
        private SeatPlan seatPlan;
        public LoadSVGSeatPlanFile(SeatPlan seatPlan){
            this.seatPlan = seatPlan;

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The first child node carries the stylesheet of the seat plan
            final SeatPlanChildNode seatPlanChild = seatPlan.seatData.childNodes.get(0);
            // Escaping "</" as "<\/" keeps the style text from ending the style element early; the
            // appended rule gives tapped seats their fill.
            styleSvgData = String.valueOf(seatPlanChild.innerHtml).replace("</", "<\\/") + ".android-selected{fill:#ff0000;}";
            // The style node is taken out of the plan so the SVG build does not write it as an
            // element; this changes the SeatPlan passed in.
            seatPlan.seatData.childNodes.remove(0);
            createChildNodeGroup(seatPlan.seatData);
            saveHtmlFile(getDataSvgHtml());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Rebuilt on the main thread from the strings filled during doInBackground, then
            // cached for this performance and shown.
            String data = getDataSvgHtml();
            DatabaseManager.getInstance().getSeatPlanDatas().put(eventPerformanceId, data);
            loadSeatPlanHtml(data);
            loadingContent.setVisibility(View.GONE);
        }
    }
}
