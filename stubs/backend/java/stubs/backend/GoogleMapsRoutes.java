// Stand-in for the app's backend (the real one is not served here): Google's map image and
// directions hosts, which the app reaches on this server when streamy.backend.url is set.
package stubs.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * The two Google Maps calls the app makes itself:
 *
 * <pre>
 * GET maps/api/staticmap     the venue info's map picture (center, zoom, size "WxH", maptype,
 *                            key): a PNG of that size with a marker dot in the middle; 400 for a
 *                            missing center or a bad size
 * GET maps/api/directions/xml  MapDirectionRequest (origin and destination "lat,lng", mode):
 *                            a DirectionsResponse with one leg of two straight steps through the
 *                            midpoint, its distance and a driving time at 40 km/h;
 *                            INVALID_REQUEST without both points
 * </pre>
 */
public final class GoogleMapsRoutes {

    private static final int MAX_SIZE = 640;
    private static final double KMH = 40;

    public GoogleMapsRoutes(Store store) {
    }

    public void register(Router router) {
        router.get("maps/api/staticmap", this::staticMap);
        router.get("maps/api/directions/xml", this::directions);
    }

    private ApiResponse staticMap(ApiRequest request) {
        // Only center and size are read; zoom, maptype and key are ignored, so the picture is a
        // plain grey tile with a red dot, unlike Google's Static Maps API, which draws the map at
        // that zoom and type and requires a valid key.
        if (point(request.param("center")) == null) throw ApiException.badRequest("center is required");
        String size = request.param("size");
        int width;
        int height;
        try {
            String[] parts = size.toLowerCase(Locale.ROOT).split("x");
            width = Integer.parseInt(parts[0].trim());
            height = Integer.parseInt(parts[1].trim());
        } catch (RuntimeException e) {
            throw ApiException.badRequest("size must be WIDTHxHEIGHT");
        }
        if (width < 1 || height < 1) throw ApiException.badRequest("size must be WIDTHxHEIGHT");
        BufferedImage image = new BufferedImage(Math.min(width, MAX_SIZE), Math.min(height, MAX_SIZE), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(229, 227, 223));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(new Color(234, 67, 53));
        int dot = Math.max(4, Math.min(image.getWidth(), image.getHeight()) / 10);
        graphics.fillOval((image.getWidth() - dot) / 2, (image.getHeight() - dot) / 2, dot, dot);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ApiResponse.bytes("image/png", png.toByteArray());
    }

    private ApiResponse directions(ApiRequest request) {
        double[] from = point(request.param("origin"));
        double[] to = point(request.param("destination"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>\n");
        if (from == null || to == null) {
            xml.append(" <status>INVALID_REQUEST</status>\n</DirectionsResponse>\n");
            return ApiResponse.bytes("application/xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The mode parameter and any key are ignored, so the answer is always two straight DRIVING
        // steps through the midpoint, with great-circle distance and a time at a fixed 40 km/h (20
        // km gives 1800 seconds, "30 mins"), unlike Google's Directions API, which follows roads
        // for the requested mode.
        double[] middle = {(from[0] + to[0]) / 2, (from[1] + to[1]) / 2};
        xml.append(" <status>OK</status>\n <route>\n  <summary>Direct</summary>\n  <leg>\n");
        step(xml, from, middle);
        step(xml, middle, to);
        distance(xml, from, to, "   ");
        xml.append("   <start_address>").append(text(from)).append("</start_address>\n");
        xml.append("   <end_address>").append(text(to)).append("</end_address>\n");
        xml.append("  </leg>\n </route>\n</DirectionsResponse>\n");
        return ApiResponse.bytes("application/xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void step(StringBuilder xml, double[] from, double[] to) {
        xml.append("   <step>\n    <travel_mode>DRIVING</travel_mode>\n");
        location(xml, "start_location", from);
        location(xml, "end_location", to);
        distance(xml, from, to, "    ");
        xml.append("   </step>\n");
    }

    private static void location(StringBuilder xml, String tag, double[] point) {
        xml.append("    <").append(tag).append(">\n     <lat>").append(point[0]).append("</lat>\n     <lng>")
                .append(point[1]).append("</lng>\n    </").append(tag).append(">\n");
    }

    private static void distance(StringBuilder xml, double[] from, double[] to, String indent) {
        double km = distanceKm(from, to);
        long seconds = Math.round(km / KMH * 3600);
        xml.append(indent).append("<duration>\n").append(indent).append(" <value>").append(seconds).append("</value>\n")
                .append(indent).append(" <text>").append(Math.max(1, Math.round(seconds / 60.0))).append(" mins</text>\n")
                .append(indent).append("</duration>\n");
        xml.append(indent).append("<distance>\n").append(indent).append(" <value>").append(Math.round(km * 1000))
                .append("</value>\n").append(indent).append(" <text>").append(String.format(Locale.ROOT, "%.1f km", km))
                .append("</text>\n").append(indent).append("</distance>\n");
    }

    private static String text(double[] point) {
        return point[0] + "," + point[1];
    }

    /** "lat,lng" within range, else null. */
    private static double[] point(String value) {
        if (value == null) return null;
        String[] parts = value.split(",");
        if (parts.length != 2) return null;
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distanceKm(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from[0]))
                * Math.cos(Math.toRadians(to[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
