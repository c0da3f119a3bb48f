package com.seltenex.jianghuaitong.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes (business cards, pay and ride codes, group and company codes).
 */
public class EncodingUtils {

    private EncodingUtils() {
    }

    /**
     * QR code of the text in UTF-8, widthPix x heightPix, with an optional logo in the middle.
     * Null for empty text.
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logoBm) {
        return createQRCode(content, "UTF-8", widthPix, heightPix, logoBm);
    }

    /**
     * QR code of the text encoded in the given character set ("ISO-8859-1" carries raw bytes one
     * per character). A logo, if given, covers the middle fifth; the code then uses the highest
     * error correction so it still reads. Null for empty text or text the set cannot encode.
     */
    public static Bitmap createQRCode(String content, String charset, int widthPix, int heightPix, Bitmap logoBm) {
        if (content == null || content.length() == 0 || widthPix <= 0 || heightPix <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        hints.put(EncodeHintType.ERROR_CORRECTION, logoBm != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logoBm != null) {
            addLogo(bitmap, logoBm);
        }
        return bitmap;
    }

    /**
     * Draws the logo, scaled to a fifth of the code's width, in the middle of the code.
     */
    private static void addLogo(Bitmap code, Bitmap logo) {
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (logoWidth <= 0 || logoHeight <= 0) {
            return;
        }
        float scale = code.getWidth() / 5f / logoWidth;
        Canvas canvas = new Canvas(code);
        canvas.save();
        canvas.scale(scale, scale, code.getWidth() / 2f, code.getHeight() / 2f);
        canvas.drawBitmap(logo, (code.getWidth() - logoWidth) / 2f, (code.getHeight() - logoHeight) / 2f, null);
        canvas.restore();
    }
}
