// Stand-in for the older screens' SOAP back end: a small working SOAP 1.1 service on 127.0.0.1 (JDK HttpServer).
package fi.belmeno.posti.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Answers the operations the older screens send, from the request and the users it keeps: a user
 * is known by name and password (HTTP Basic; a wrong pair gets 401), and every answer is built
 * from that user's record. POST /soap takes the envelopes; GET /soap/createUserAccount is the
 * account page. Start: {@code new SoapServer().start(0)}, or main with a port (default 8089).
 */
public class SoapServer {
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /** A user of the service, with the data the services give about them. */
    public static class User {
        public final String password;
        public String firstNames;
        public String lastName;
        public String email;
        public String mobileNumber;
        public String streetAddress;
        public String postcode;
        public String city;
        /** Services the user has joined, e.g. POSTI_ELECTRONIC_SERVICES. */
        public final List<String> serviceKeys = new ArrayList<String>();

        public User(String password) {
            this.password = password;
        }
    }

    private final Map<String, User> users = new ConcurrentHashMap<String, User>();
    private HttpServer server;

    public User addUser(String username, String password) {
        User user = new User(password);
        users.put(username, user);
        return user;
    }

    /** Starts on the port (0: any free one); returns the service address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/soap", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/soap";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestURI().getPath().endsWith("/createUserAccount")) {
                reply(exchange, 200, "text/html", "<html><body><h1>New user account</h1>"
                        + "<form method=\"post\"><input name=\"username\"/><input name=\"password\" type=\"password\"/></form>"
                        + "</body></html>");
                return;
            }
            Document request = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                    .parse(exchange.getRequestBody());
            Element operation = firstChild((Element) request.getElementsByTagNameNS(SOAP_NS, "Body").item(0));
            String name = operation.getLocalName();
            User user = authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
            if (user == null) {
                reply(exchange, 401, "text/plain", "Unauthorized");
                return;
            }
            Document answer = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder().newDocument();
            Element envelope = answer.createElementNS(SOAP_NS, "soap:Envelope");
            answer.appendChild(envelope);
            Element body = child(envelope, SOAP_NS, "soap:Body", null);
            if ("getUserProfileRequest".equals(name)) {
                userProfile(body, operation.getNamespaceURI(), user);
            } else if ("FindPersonRecipientInfoRequest".equals(name)) {
                person(body, operation.getNamespaceURI(), user);
            } else {
                Element fault = child(body, SOAP_NS, "soap:Fault", null);
                child(fault, null, "faultcode", "soap:Client");
                child(fault, null, "faultstring", "Unknown operation " + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(new DOMSource(answer), new StreamResult(out));
            reply(exchange, 200, "text/xml; charset=utf-8", out.toString("UTF-8"));
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The user whose name and password the Basic header carries, or null. */
    private User authenticate(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String[] pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        User user = users.get(pair[0]);
        return user != null && pair.length == 2 && user.password.equals(pair[1]) ? user : null;
    }

    private static void userProfile(Element body, String ns, User user) {
        Element profile = child(body, ns, "getUserProfileResponse", null);
        child(profile, ns, "firstNames", user.firstNames);
        child(profile, ns, "lastName", user.lastName);
        child(profile, ns, "email", user.email);
        child(profile, ns, "phone", user.mobileNumber);
        Element keys = child(profile, ns, "serviceKeys", null);
        for (String key : user.serviceKeys) {
            child(keys, ns, "serviceKey", key);
        }
    }

    private static void person(Element body, String ns, User user) {
        Element person = child(body, ns, "FindPersonRecipientInfoResponse", null);
        child(person, ns, "FirstName", user.firstNames);
        child(person, ns, "LastName", user.lastName);
        if (user.streetAddress != null) {
            Element address = child(person, ns, "Address", null);
            address.setAttribute("Type", "Primary");
            child(address, ns, "AddressLine", user.streetAddress);
            child(address, ns, "Postcode", user.postcode);
            child(address, ns, "City", user.city);
        }
        if (user.email != null) {
            child(person, ns, "Email", user.email).setAttribute("Type", "Personal");
        }
        if (user.mobileNumber != null) {
            child(person, ns, "PhoneNumber", user.mobileNumber).setAttribute("Type", "Mobile");
        }
    }

    /** Adds an element, with the text when it is not null. */
    private static Element child(Element parent, String ns, String name, String text) {
        Element element = parent.getOwnerDocument().createElementNS(ns, name);
        if (text != null) {
            element.setTextContent(text);
        }
        parent.appendChild(element);
        return element;
    }

    private static Element firstChild(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("Empty SOAP body");
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        SoapServer server = new SoapServer();
        User user = server.addUser("demo", "demo");
        user.firstNames = "Demo";
        user.lastName = "User";
        user.serviceKeys.add("POSTI_ELECTRONIC_SERVICES");
        System.out.println("SOAP service at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089));
    }
}
