package com.nornenia.community.passphrase;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nornenia.community.Backend;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.EnumMap;
import java.util.Map;

import server.State;

/**
 * A gate of the park, for the pass code tests: reads the QR code a screen shows and asks the
 * server stand-in whether it opens (/pass/openDoor, as a gate does).
 */
public final class Gate {

	/** The text of the QR code the image view shows. */
	public static String scan(ImageView view) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
	}

	/** The gate's answer for a scanned QR text: code "000" opens, with the greeting in data.describe. */
	public static JsonObject open(String qrVal) throws Exception {
		URL url = new URL("http://127.0.0.1:" + System.getProperty("server.port") + "/pass/openDoor");
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("qrVal=" + URLEncoder.encode(qrVal, "UTF-8")).getBytes("UTF-8"));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] chunk = new byte[1024];
			for (int n; (n = in.read(chunk)) > 0; ) {
				body.write(chunk, 0, n);
			}
		}
		return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
	}

	/** Whether the gate opens for this QR text. */
	public static boolean opens(String qrVal) throws Exception {
		return "000".equals(open(qrVal).get("code").getAsString());
	}

	/** Whether the server holds this QR text's code as its owner's current one (no gate is asked). */
	public static boolean isCurrent(String qrVal) throws Exception {
		String[] parts = new String(Base64.decode(qrVal, Base64.DEFAULT), "UTF-8").split("\\|");
		return parts[2].equals(State.str(Backend.start().state.find("passCodes", "accountId", parts[1]), "passCode"));
	}
}
