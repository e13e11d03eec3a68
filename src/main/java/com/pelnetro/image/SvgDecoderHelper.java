/*
 * Adds SVG support to Fresco's pipeline. SvgFormatChecker recognizes SVG from the leading bytes.
 * SvgDecoder parses the stream with AndroidSVG into a CloseableSvgImage, and SvgDrawableFactory
 * turns that image into an SvgPictureDrawable that draws the vector. FrescoUtil registers the
 * checker and decoder under SVG_FORMAT and adds the factory to its drawee config.
 */
package com.pelnetro.image;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.Nullable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatCheckerUtils;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

public class SvgDecoderHelper {

    /**
     * Starts with no picture. Each bounds change renders the whole SVG into a new Picture, so
     * nothing is drawn before bounds are set.
     */
    public static class SvgPictureDrawable extends PictureDrawable {
        private final SVG mSvg;

        public SvgPictureDrawable(SVG svg) {
            super(null);
            mSvg = svg;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            setPicture(mSvg.renderToPicture());
        }
    }

    public static class SvgDrawableFactory implements DrawableFactory {
        @Override
        public boolean supportsImageType(CloseableImage closeableImage) {
            // Only images produced by SvgDecoder are accepted. Other image types are left to
            // Fresco's own drawable factories.
            return closeableImage instanceof CloseableSvgImage;
        }

        @Nullable
        @Override
        public Drawable createDrawable(CloseableImage closeableImage) {
            return new SvgPictureDrawable(((CloseableSvgImage) closeableImage).getSvg());
        }
    }

    public static class SvgDecoder implements ImageDecoder {
        @Override
        public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
            try {
                // If parsing fails, the stack trace is printed and null is returned instead of an
                // image.
                SVG svg = SVG.getFromInputStream(encodedImage.getInputStream());
                return new CloseableSvgImage(svg);
            } catch (SVGParseException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static class SvgFormatChecker implements ImageFormat.FormatChecker {
        /**
         * The ASCII bytes of "<svg", four bytes long.
         */
        public static final byte[] HEADER = ImageFormatCheckerUtils.asciiBytes(HEADER_TAG);

        @Override
        public int getHeaderSize() {
            // Tells Fresco how many leading bytes to read before calling determineFormat.
            return HEADER.length;
        }

        @Nullable
        @Override
        public ImageFormat determineFormat(byte[] bytes, int length) {
            // Too few bytes to compare, so the data is not treated as SVG.
            if (length < getHeaderSize()) {
                return null;
            }
            if (ImageFormatCheckerUtils.startsWithPattern(bytes, HEADER)) {
                return SVG_FORMAT;
            }
            // A file that opens with "<?xml" is also reported as SVG, so any XML document reaches
            // the SVG decoder.
            for (byte[] possibleHeader : POSSIBLE_HEADER_TAGS) {
                if (ImageFormatCheckerUtils.startsWithPattern(bytes, possibleHeader)) {
                    return SVG_FORMAT;
                }
            }
            return null;
        }
    }

    /**
     * Reports zero width, height and byte size, so Fresco's cache accounting counts nothing for
     * these images. close only sets a flag and keeps the SVG referenced.
     */
    public static class CloseableSvgImage extends CloseableImage {

        private final SVG mSvg;
        private boolean mClosed = false;

        public CloseableSvgImage(SVG svg) {
            mSvg = svg;
        }

        public SVG getSvg() {
            return mSvg;
        }

        @Override
        public void close() {
            mClosed = true;
        }

        @Override
        public boolean isClosed() {
            return mClosed;
        }

        @Override
        public int getHeight() {
            return 0;
        }

        @Override
        public int getWidth() {
            return 0;
        }

        @Override
        public int getSizeInBytes() {
            return 0;
        }
    }

    /**
     * The format key that links the checker and decoder registrations, with "svg" as its file
     * extension.
     */
    public static final ImageFormat SVG_FORMAT = new ImageFormat("SVG_FORMAT", "svg");

    private static final String HEADER_TAG = "<svg";

    /**
     * Extra prefixes checked after "<svg", for documents that begin with an XML declaration.
     */
    private static final byte[][] POSSIBLE_HEADER_TAGS = {
            ImageFormatCheckerUtils.asciiBytes("<?xml")};

}
