import java.awt.*;
import java.awt.font.TextLayout;
import java.awt.geom.*;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * Writes the placeholder icons of buttons that have no text: one plain solid shape with a short
 * word that says what the button does. Run from the project root: java tools/ButtonIcons.java
 * (needs Debian's fonts-dejavu-extra). 48x48 px like the other placeholders; the title bar and
 * the FAB show them at 24 dp, so the word is squeezed sideways to stay as tall as it can.
 * CUT: the word is cut out of the shape (transparent), so it survives the tint the code puts on
 * the icon (white in the title bar, red in rows, the FAB's own tint). Otherwise the word is drawn
 * in black or white, whichever stands out on the shape (the untinted Quick Capture controls).
 */
public class ButtonIcons {
    static final int S = 48;
    static final boolean CUT = true, INK = false;

    public static void main(String[] args) throws Exception {
        Font font = Font.createFont(Font.TRUETYPE_FONT,
                new File("/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf"));
        String d = "src/main/res/drawable/", m = "src/main/res/mipmap/";
        // Title-bar and older version's action-bar icons: pale, so the cut-out word shows on
        // the older version's purple toolbar, which leaves them untinted.
        write(d + "add", "disc", 0xF5B3B3, "Add", CUT, font);
        write(d + "delete", "square", 0xB3B9F5, "Delete", CUT, font);
        write(d + "baseline_check_24", "round", 0xB3F5EA, "Save", CUT, font);
        write(d + "edit", "round", 0xCCF5B3, "Edit", CUT, font);
        write(d + "ios_share", "round", 0x36D850, "Share", CUT, font);
        write(d + "baseline_pause_circle_24", "round", 0x3DD836, "Pause", CUT, font);
        write(d + "baseline_play_circle_24", "square", 0xD8366C, "Play", CUT, font);
        // Quick Capture's controls, drawn untinted on the camera preview.
        write(d + "flashlight_on", "round", 0xD8AF36, "Torch", INK, font);
        write(d + "baseline_camera_alt_24", "round", 0xD836C4, "Switch", INK, font);
        write(d + "button", "round", 0x369BD8, "Med", INK, font);
        write(d + "button__1_", "disc", 0xCBD836, "VNS", INK, font);
        write(d + "capture_black", "disc", 0x36D887, "Rec", INK, font);
        write(d + "capture_red", "disc", 0xD85736, "Stop", INK, font);
        // The older version's action-bar and FAB icons.
        write(m + "ic_action_delete", "disc", 0xA52929, "Delete", CUT, font);
        write(m + "ic_action_delete_black", "square", 0x294DA5, "Delete", CUT, font);
        write(m + "ic_add_white_18dp", "round", 0x71A529, "Add", CUT, font);
        write(m + "ic_check_white_18dp", "round", 0xA52996, "Save", CUT, font);
        write(m + "ic_content_add", "disc", 0x29A590, "Add", CUT, font);
        write(m + "ic_create_white_18dp", "round", 0xA56C29, "Edit", CUT, font);
        write(m + "ic_flash", "round", 0x4829A5, "Torch", CUT, font);
        write(m + "ic_more", "square", 0xA52953, "More", CUT, font);
        write(m + "ic_pause", "round", 0x2977A5, "Pause", CUT, font);
        write(m + "ic_play", "square", 0x9BA529, "Play", CUT, font);
        write(m + "ic_rm_button_icon3x", "round", 0x8B29A5, "Med", CUT, font);
        write(m + "ic_stop_recording", "square", 0xA54329, "Stop", CUT, font);
        write(m + "ic_switch_camera", "disc", 0x2934A5, "Switch", CUT, font);
        write(m + "ic_video_record", "round", 0xA5297C, "Rec", CUT, font);
        write(m + "ic_video_record_start", "disc", 0x29A0A5, "Rec", CUT, font);
        write(m + "ic_vns_button", "disc", 0xA58629, "VNS", CUT, font);
    }

    static void write(String path, String shape, int rgb, String word, boolean cut, Font font) throws Exception {
        BufferedImage im = new BufferedImage(S, S, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(rgb));
        boolean disc = shape.equals("disc");
        g.fill(disc ? new Ellipse2D.Float(0, 0, S, S)
                : new RoundRectangle2D.Float(0, 0, S, S, shape.equals("round") ? 12 : 0, shape.equals("round") ? 12 : 0));
        // The word fills the shape's width, squeezed sideways down to 60% so it can stay tall.
        TextLayout text = new TextLayout(word, font.deriveFont(S * 0.5f), g.getFontRenderContext());
        Rectangle2D b = text.getBounds();
        double sx = Math.min(1, S * (disc ? 0.80 : 0.90) / b.getWidth());
        double sy = Math.min(Math.min(1, sx / 0.6), S * (disc ? 0.45 : 0.6) / b.getHeight());
        AffineTransform t = AffineTransform.getTranslateInstance(S / 2.0, S / 2.0);
        t.scale(Math.min(sx, sy), sy);
        t.translate(-b.getCenterX(), -b.getCenterY());
        if (cut) g.setComposite(AlphaComposite.DstOut);
        else g.setColor(luma(rgb) > 140 ? Color.BLACK : Color.WHITE);
        g.fill(text.getOutline(t));
        g.dispose();
        ImageIO.write(im, "png", new File(path + ".png"));
    }

    static double luma(int rgb) {
        return 0.299 * (rgb >> 16 & 255) + 0.587 * (rgb >> 8 & 255) + 0.114 * (rgb & 255);
    }
}
