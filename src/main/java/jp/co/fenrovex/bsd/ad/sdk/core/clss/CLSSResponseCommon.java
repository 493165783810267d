package jp.co.fenrovex.bsd.ad.sdk.core.clss;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSResponseInfo;

/**
 * Reads the common part of a CLSS document (see CLSSMakeCommand): the operation, the service, and
 * for a response its result (OK = 1, NG = 2), result detail and job id. A request's operation id is
 * odd and the answer to it the next even number (SetPageConfiguration: ModeShift's, with ij
 * operation id 5 or 6).
 */
public class CLSSResponseCommon extends CLSSResponseInfo {
    /**
     * An entry's position sets its ids: entry i gets i*2+1 as a request and i*2+2 as a response.
     * Inserting or reordering entries renumbers every operation.
     */
    static final String[] OPERATIONS = {"GetCapability", "GetConfiguration", "SetConfiguration", "StartJob",
            "EndJob", "SendData", "GetStatus", "CancelJob", "PowerOff", "ResumeError", "ModeShift",
            "SetJobConfiguration", "SetPageConfiguration"};

    public CLSSResponseCommon(String xml) {
        init();
        String operation = value(xml, "operation");
        if (operation == null) {
            throw new CLSS_Exception("not a CLSS document", -2);
        }
        int index = 0;
        while (index < OPERATIONS.length && !OPERATIONS[index].equals(operation)) {
            index++;
        }
        if (index == OPERATIONS.length) {
            throw new CLSS_Exception("unknown operation " + operation, -2);
        }
        String result = value(xml, "response");
        // A document with a response element is a response. For example GetStatus is entry 6, so
        // it gets 13 as a request and 14 as a response.
        operationID = index * 2 + (result == null ? 1 : 2);
        // 21 and 22 are ModeShift's ids (entry 10), so SetPageConfiguration's own entry 12 never
        // gives an id.
        if (operation.equals("SetPageConfiguration")) {
            // an ij operation: it goes under ModeShift's operation id, told apart by its own id
            operationID = 21 + (result == null ? 0 : 1);
            ijoperationID = 5 + (result == null ? 0 : 1);
        }
        // With no param_set element or no servicetype attribute, the value is 65535.
        serviceType = serviceCode(attribute(xml, "param_set", "servicetype"));
        if (result != null) {
            // Any result other than exactly "OK", an empty one included, counts as NG.
            response = "OK".equals(result) ? 1 : 2;
            // A missing or non-numeric detail becomes 0. Without a response element, both fields
            // keep init's 65535.
            responseDetail = number(value(xml, "response_detail"), 0);
        }
        jobID = value(xml, "jobID");
    }

    static String serviceName(int service) {
        return service == 0 ? "print" : service == 1 ? "device" : service == 10 ? "eis" : String.valueOf(service);
    }

    static int serviceCode(String name) {
        if (name == null) {
            return 65535;
        }
        // A name other than the three is read as a number, so "5" gives 5; anything else gives
        // 65535.
        return "print".equals(name) ? 0 : "device".equals(name) ? 1 : "eis".equals(name) ? 10 : number(name, 65535);
    }

    /** The text of the first ivec:tag element, "" for an empty one, null when there is none. */
    static String value(String xml, String tag) {
        if (xml == null) {
            return null;
        }
        // The tag must end at whitespace, "/>" or ">", so "response" does not match
        // response_detail. The second form matches only an element that holds plain text, so one
        // with child elements is passed over.
        Matcher m = Pattern.compile("<ivec:" + tag + "(\\s[^>]*)?(/>|>([^<]*)</ivec:" + tag + ">)").matcher(xml);
        return m.find() ? (m.group(3) == null ? "" : unescape(m.group(3))) : null;
    }

    /** The attributes of every ivec:tag element, in order, as name=value lists. */
    static List<String> elements(String xml, String tag) {
        List<String> out = new ArrayList<>();
        if (xml != null) {
            Matcher m = Pattern.compile("<ivec:" + tag + "(\\s[^>]*?)?/?>").matcher(xml);
            while (m.find()) {
                out.add(m.group(1) == null ? "" : m.group(1));
            }
        }
        return out;
    }

    static String attribute(String xml, String tag, String name) {
        for (String attributes : elements(xml, tag)) {
            // Only the first element counts; later ones are ignored.
            return attr(attributes, name);
        }
        return null;
    }

    static String attr(String attributes, String name) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(attributes);
        return m.find() ? unescape(m.group(1)) : null;
    }

    static int number(String text, int otherwise) {
        try {
            // Surrounding whitespace is trimmed, so " 12 " gives 12.
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static int[] numbers(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new int[0];
        }
        // Each part is read on its own: "1, x,3" gives {1, 65535, 3}. Null and blank text give an
        // empty array.
        String[] parts = text.split(",");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = number(parts[i], 65535);
        }
        return out;
    }

    static String unescape(String text) {
        // &amp; is replaced last so that "&amp;lt;" becomes "&lt;", not "<".
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
