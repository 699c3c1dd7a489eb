/*
 * Holds a venue's sales and attendance figures and its star rating counts, filled by Gson, and
 * derives an average rating from those counts.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

public class Statistic {
    @SerializedName("venue_id")
    private long venueId;
    @SerializedName("expected")
    private double expected;
    @SerializedName("earning")
    private double earning;
    @SerializedName("seat_sold")
    private int seatSold;
    @SerializedName("showed_up")
    private int showedUp;
    @SerializedName("booking")
    private int booking;

    @SerializedName("total_seat")
    private int totalSeat;
    /**
     * Public, unlike the other fields; getTotalRatePercent reads it directly and treats null as no
     * ratings.
     */
    @SerializedName("rates")
    public Rating rates;
    @SerializedName("total_rate")
    public int totalRate;

    public long getVenueId() {
        return venueId;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }

    public double getExpected() {
        return expected;
    }

    public void setExpected(double expected) {
        this.expected = expected;
    }

    public double getEarning() {
        return earning;
    }

    public void setEarning(double earning) {
        this.earning = earning;
    }

    public int getSeatSold() {
        return seatSold;
    }

    public void setSeatSold(int seatSold) {
        this.seatSold = seatSold;
    }

    public int getTotalSeat() {
        return totalSeat;
    }

    public void setTotalSeat(int totalSeat) {
        this.totalSeat = totalSeat;
    }

    public int getShowedUp() {
        return showedUp;
    }

    public void setShowedUp(int showedUp) {
        this.showedUp = showedUp;
    }

    public int getBooking() {
        return booking;
    }

    public void setBooking(int booking) {
        this.booking = booking;
    }

    // Weighted average of the star ratings (1..5) over the total rate count
    public double getTotalRatePercent() {
        // Returns 0 when rates is null or totalRate is 0, which also keeps the division below from
        // dividing by zero.
        if (this.rates != null) {
            if (totalRate != 0) {
                // Each count is multiplied by its star value; for example, rateOne 1 and rateFive
                // 3 give 1 + 15 = 16.
                int totalS = rates.rateOne + rates.rateTwo * 2 + rates.rateThree * 3 + rates.rateFour * 4 + rates.rateFive * 5;
                // The cast keeps the fraction: with totalRate 4 the result is 16 / 4.0 = 4.0, and
                // a sum of 7 over 2 gives 3.5 rather than 3.
                double totalPercent = totalS / (double) totalRate;
                return totalPercent;
            }
        }
        return 0;
    }
}
