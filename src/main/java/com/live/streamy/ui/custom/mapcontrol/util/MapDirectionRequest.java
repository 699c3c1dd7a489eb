/*
 * Builds a Directions API URL from two coordinates and a travel mode, downloads the XML answer
 * over HTTP and parses it into a DOM document. The base host is read from a system property that
 * has a public default. Any failure while connecting or parsing is printed and yields null. The
 * stream and the connection are closed on both the success and the failure paths. Before parsing,
 * the factory is set up with external entities, external DTD loading and XInclude turned off.
 */
package com.live.streamy.ui.custom.mapcontrol.util;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class MapDirectionRequest {
	/**
	 * Values for the mode argument of getDocument.
	 */
	public static final String MODE_DRIVING = "driving";
	public static final String MODE_WALKING = "walking";

	public MapDirectionRequest(){

	}

	public Document getDocument(LatLng from, LatLng to, String mode){
		// For from (1.5, 2.5) and to (3.0, 4.0) with a null mode, the query becomes
		// origin=1.5,2.5&destination=3.0,4.0&sensor=false&units=metric&mode=driving.
		StringBuffer urlString = new StringBuffer();
		// With streamy.backend.url set (a stand-in on this machine), that host answers for Google's.
		urlString.append(System.getProperty("streamy.backend.url", "http://maps.googleapis.com/"));
		urlString.append("maps/api/directions/xml?");
		urlString.append("origin=");//from
		urlString.append(Double.toString(from.latitude));
		urlString.append(",");
		urlString.append(Double.toString(from.longitude));
		urlString.append("&destination=");//to
		urlString.append(Double.toString(to.latitude));
		urlString.append(",");
		urlString.append(Double.toString(to.longitude));
		urlString.append("&sensor=false&units=metric&mode=");
		// MapDirectionAsync passes no mode; that asks for the driving route.
		urlString.append(mode != null ? mode : MODE_DRIVING);
		HttpURLConnection connection = null;
		InputStream stream = null;
		try {
            URL urlDirection = new URL(urlString.toString());
            connection = (HttpURLConnection) urlDirection.openConnection();
            stream = connection.getInputStream();

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Each feature goes through the helper, so a parser that rejects one feature name is
            // still built instead of failing the whole request.
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            setFeatureIfSupported(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setXIncludeAware(false);
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(stream);
            return doc;
        }catch (Exception ex){
            ex.printStackTrace();
        } finally {
            // Runs only after parse has consumed the whole stream on success, so the returned
            // document no longer depends on the connection.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // nothing more to release
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
	}

	/**
	 * A ParserConfigurationException leaves the factory's default for that feature in place.
	 */
	private static void setFeatureIfSupported(DocumentBuilderFactory factory, String feature, boolean value) {
		try {
			factory.setFeature(feature, value);
		} catch (ParserConfigurationException ex) {
			// feature not supported by this parser implementation
		}
	}
}
