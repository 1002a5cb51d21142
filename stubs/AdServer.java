// 广告服务器的替身 (stand-in), 不是真正的广告服务: 本机回环地址上的简易 HTTP 服务, 只为运行和试用 SDK.
// 运行: java stubs/AdServer.java PORT INVENTORY; SDK 的 JVM 以 http.proxyHost/http.proxyPort 指向它.
// INVENTORY 每行一条广告: 类型 id 地址 关闭标记 显示秒数; 同类型的广告轮流应答.
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServer {
	public static void main(String[] args) throws Exception {
		Map<String, List<String[]>> ads = new HashMap<>();
		for (String line : Files.readAllLines(Path.of(args[1]))) {
			String[] ad = line.trim().split("\\s+");
			if (ad.length == 5) {
				ads.computeIfAbsent(ad[0], type -> new ArrayList<>()).add(ad);
			}
		}
		Map<String, Integer> served = new HashMap<>();
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println(path + " " + body);
			String answer = "{\"code\":200}";
			int status = 200;
			if (path.equals("/request_advert")) {
				Matcher m = Pattern.compile("\"ad_type\":(\\d+)").matcher(body);
				String type = m.find() ? m.group(1) : "";
				List<String[]> list = ads.get(type);
				if (list == null) {
					answer = "{\"code\":404,\"msg\":\"no ad for type " + type + "\"}";
				} else {
					String[] ad = list.get((served.merge(type, 1, Integer::sum) - 1) % list.size());
					answer = String.format("{\"code\":200,\"_id\":\"%s\",\"request_url\":\"%s\",\"redirect_url\":\"%s\","
							+ "\"type\":%s,\"click_action\":0,\"duration_show\":%s,\"shake\":0,\"close_flag\":%s}",
							ad[1], ad[2], ad[2], ad[0], ad[4], ad[3]);
				}
			} else if (!path.equals("/request_advert_track_log")) {
				status = 404;
				answer = "{\"code\":404}";
			}
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.out.println("ad server stand-in on " + server.getAddress());
	}
}
