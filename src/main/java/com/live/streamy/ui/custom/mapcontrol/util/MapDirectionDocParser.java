/*
 * Walks the step elements of a DOM document in document order and appends each step's points to
 * one list. Each step gives its decoded polyline when it has a polyline child with a points child,
 * otherwise up to two points from its start and end locations. firstChild and childText look only
 * at direct children, so deeper elements of the same name are not matched.
 */
package com.live.streamy.ui.custom.mapcontrol.util;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the route of a directions XML reply: the points of each step's encoded polyline, in order.
 * A step without a polyline adds its start and end locations. A null document gives no points.
 */
public class MapDirectionDocParser {

    public List<LatLng> getDirection(Document document) {
        List<LatLng> points = new ArrayList<>();
        if (document == null) {
            return points;
        }
        // Searches the whole tree, so steps at any depth are included, in document order.
        NodeList steps = document.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            Element step = (Element) steps.item(i);
            String encoded = childText(firstChild(step, "polyline"), "points");
            // An empty points text decodes to no points and does not fall back to the locations.
            if (encoded != null) {
                points.addAll(PolyUtil.decode(encoded));
            } else {
                addLocation(points, firstChild(step, "start_location"));
                addLocation(points, firstChild(step, "end_location"));
            }
        }
        return points;
    }

    private static void addLocation(List<LatLng> points, Element location) {
        String lat = childText(location, "lat");
        String lng = childText(location, "lng");
        // A location without lat or lng is skipped; a non-numeric value makes parseDouble throw
        // out of getDirection.
        if (lat != null && lng != null) {
            points.add(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
        }
    }

    private static Element firstChild(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Only element nodes match, so whitespace text and comments between tags are passed
            // over.
            if (child instanceof Element && name.equals(child.getNodeName())) {
                return (Element) child;
            }
        }
        return null;
    }

    private static String childText(Element parent, String name) {
        Element child = firstChild(parent, name);
        // Trimmed so the whitespace around values in indented XML is not passed to decode.
        return child == null ? null : child.getTextContent().trim();
    }
}
