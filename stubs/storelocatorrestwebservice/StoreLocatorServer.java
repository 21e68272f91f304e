// Stand-in for the store locator web service (storelocatorrestwebservice), which can't be reached
// from here: a small HTTP server (the JDK's com.sun.net.httpserver) started in-process on a free
// local port, so it lands on the app's class path like the other stand-ins. It answers both URL
// forms the app builds, getstoresbyzipcode/<zip> and getstoresbygeolocation/<lat>/<lng>, each with
// ?count=<n>, with the invented stores of stores.csv that lie within RADIUS_MILES of that point,
// nearest first by great-circle distance, in the XML that parser/StoreLocatorHandler reads. A zip
// code is placed by zipcodes.csv; one it doesn't know has no stores.
package storelocatorrestwebservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StoreLocatorServer {

	/** The setting that points the app's store locator URLs at another host (see Constants). */
	public static final String BASE_URL_PROPERTY = "colorsmart.baseUrl";
	static final double RADIUS_MILES = 50;
	private static final double EARTH_RADIUS_MILES = 3958.8;
	private static final String PATH = "/storelocatorrestwebservice/";
	/** Columns of stores.csv, which are also the XML's element names. */
	private static final String[] COLUMNS = { "storeNumber", "storeName", "address1", "city", "state",
			"zip", "country", "areaCode", "phone", "latitude", "longitude" };

	private static String baseUrl;
	private static List<String[]> stores;
	private static Map<String, double[]> zipCodes;

	/** Starts the server once, points the setting at it and returns its base URL. */
	public static synchronized String start() throws IOException {
		if (baseUrl == null) {
			stores = read("stores.csv");
			zipCodes = new HashMap<>();
			for (String[] row : read("zipcodes.csv")) {
				zipCodes.put(row[0], new double[] { Double.parseDouble(row[2]), Double.parseDouble(row[3]) });
			}
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext(PATH, StoreLocatorServer::answer);
			server.start();
			baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		System.setProperty(BASE_URL_PROPERTY, baseUrl);
		return baseUrl;
	}

	private static List<String[]> read(String file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				StoreLocatorServer.class.getResourceAsStream(file), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				if (!line.isEmpty() && !line.startsWith("#")) {
					rows.add(line.split(","));
				}
			}
		}
		return rows;
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().substring(PATH.length()).split("/");
		double[] point = null;
		int status = 200;
		try {
			if (path.length == 2 && path[0].equals("getstoresbyzipcode")) {
				point = zipCodes.get(path[1]);
			} else if (path.length == 3 && path[0].equals("getstoresbygeolocation")) {
				point = new double[] { Double.parseDouble(path[1]), Double.parseDouble(path[2]) };
			} else {
				status = 404;
			}
		} catch (NumberFormatException e) {
			status = 400;
		}
		String query = exchange.getRequestURI().getQuery();
		int count = query != null && query.startsWith("count=") ? Integer.parseInt(query.substring(6)) : 10;

		// one line with no white space between elements
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><stores>");
		if (point != null) {
			List<Object[]> near = new ArrayList<>();
			for (String[] store : stores) {
				double miles = miles(point[0], point[1], Double.parseDouble(store[9]), Double.parseDouble(store[10]));
				if (miles <= RADIUS_MILES) {
					near.add(new Object[] { miles, store });
				}
			}
			near.sort(Comparator.comparingDouble(n -> (Double) n[0]));
			for (Object[] n : near.subList(0, Math.min(count, near.size()))) {
				xml.append("<store>");
				String[] store = (String[]) n[1];
				for (int i = 0; i < COLUMNS.length; i++) {
					element(xml, COLUMNS[i], store[i]);
				}
				element(xml, "miles", String.valueOf(Math.round((Double) n[0])));
				xml.append("</store>");
			}
		}
		xml.append("</stores>");

		byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void element(StringBuilder xml, String name, String value) {
		xml.append('<').append(name).append('>')
				.append(value.replace("&", "&amp;").replace("<", "&lt;"))
				.append("</").append(name).append('>');
	}

	/** Great-circle distance (haversine) between two points given in degrees. */
	static double miles(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
	}
}
