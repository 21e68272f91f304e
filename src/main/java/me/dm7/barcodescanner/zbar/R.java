package me.dm7.barcodescanner.zbar;

/** Auto-generated resource definitions.
 */
public final class R {
	private R() {}

	public static final class attr {
		private attr() {}
		/**
		 * Alpha of borders outside the finder.
		 */
		public static final int borderAlpha = 0x7f030038;
		/**
		 * Color of the border around the finder window.
		 */
		public static final int borderColor = 0x7f030039;
		/**
		 * Length of finder window borders.
		 */
		public static final int borderLength = 0x7f03003a;
		/**
		 * Width of finder window borders.
		 */
		public static final int borderWidth = 0x7f03003b;
		/**
		 * Radius of the finder's corners.
		 */
		public static final int cornerRadius = 0x7f030086;
		/**
		 * Offset of the finder within the container.
		 */
		public static final int finderOffset = 0x7f03009a;
		/**
		 * Color of the laser.
		 */
		public static final int laserColor = 0x7f0300ba;
		/**
		 * Whether the laser is shown.
		 */
		public static final int laserEnabled = 0x7f0300bb;
		/**
		 * Color of the overlay mask.
		 */
		public static final int maskColor = 0x7f0300d8;
		/**
		 * Whether the finder has rounded corners.
		 */
		public static final int roundedCorner = 0x7f0300f4;
		/**
		 * Whether the camera should scale to fill the container.
		 */
		public static final int shouldScaleToFill = 0x7f0300fc;
		/**
		 * Whether the finder should be square or rectangular.
		 */
		public static final int squaredFinder = 0x7f030106;
	}
	public static final class color {
		private color() {}
        public static final int viewfinder_border=0x7f050098;
		public static final int viewfinder_laser=0x7f050099;
        public static final int viewfinder_mask=0x7f05009a;
	};
	public static final class integer {
		private integer() {}
        public static final int viewfinder_border_length=0x7f090008;
		public static final int viewfinder_border_width=0x7f090009;
	}
	public static final class styleable {
		private styleable() {}
		/** Attributes that can be used with a BarcodeScannerView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #BarcodeScannerView_borderAlpha me.dm7.barcodescanner.zbar:borderAlpha}</code></td><td></td></tr>
           <tr><td><code>{@link #BarcodeScannerView_borderColor me.dm7.barcodescanner.zbar:borderColor}</code></td><td></td></tr>
           <tr><td><code>{@link #BarcodeScannerView_borderLength me.dm7.barcodescanner.zbar:borderLength}</code></td><td></td></tr>
           <tr><td><code>{@link #BarcodeScannerView_borderWidth me.dm7.barcodescanner.zbar:borderWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #BarcodeScannerView_cornerRadius me.dm7.barcodescanner.zbar:cornerRadius}</code></td><td></td></tr>
           <tr><td><code>{@link #BarcodeScannerView_finderOffset me.dm7.barcodescanner.zbar:finderOffset}</code></td><td></td></tr>
           <tr><td><code>{@link #BarcodeScannerView_laserColor me.dm7.barcodescanner.zbar:laserColor}</code></td><td></td></tr>
           <tr><td><code>{@link #BarcodeScannerView_laserEnabled me.dm7.barcodescanner.zbar:laserEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #BarcodeScannerView_maskColor me.dm7.barcodescanner.zbar:maskColor}</code></td><td></td></tr>
           <tr><td><code>{@link #BarcodeScannerView_roundedCorner me.dm7.barcodescanner.zbar:roundedCorner}</code></td><td></td></tr>
           <tr><td><code>{@link #BarcodeScannerView_shouldScaleToFill me.dm7.barcodescanner.zbar:shouldScaleToFill}</code></td><td></td></tr>
           <tr><td><code>{@link #BarcodeScannerView_squaredFinder me.dm7.barcodescanner.zbar:squaredFinder}</code></td><td></td></tr>
           </table>
           @see #BarcodeScannerView_borderAlpha
           @see #BarcodeScannerView_borderColor
           @see #BarcodeScannerView_borderLength
           @see #BarcodeScannerView_borderWidth
           @see #BarcodeScannerView_cornerRadius
           @see #BarcodeScannerView_finderOffset
           @see #BarcodeScannerView_laserColor
           @see #BarcodeScannerView_laserEnabled
           @see #BarcodeScannerView_maskColor
           @see #BarcodeScannerView_roundedCorner
           @see #BarcodeScannerView_shouldScaleToFill
           @see #BarcodeScannerView_squaredFinder
           */
		public static final int[] BarcodeScannerView = {
			0x7f030038, 0x7f030039, 0x7f03003a, 0x7f03003b,
			0x7f030086, 0x7f03009a, 0x7f0300ba, 0x7f0300bb,
			0x7f0300d8, 0x7f0300f4, 0x7f0300fc, 0x7f030106
		};
		/**
		  <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#borderAlpha}
		  attribute's value can be found in the {@link #BarcodeScannerView} array.
		  @attr name me.dm7.barcodescanner.zbar:borderAlpha
		*/
		public static final int BarcodeScannerView_borderAlpha = 0;
		/**
		  <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#borderColor}
		  attribute's value can be found in the {@link #BarcodeScannerView} array.
		  @attr name me.dm7.barcodescanner.zbar:borderColor
		*/
		public static final int BarcodeScannerView_borderColor = 1;
		/**
		  <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#borderLength}
		  attribute's value can be found in the {@link #BarcodeScannerView} array.
		  @attr name me.dm7.barcodescanner.zbar:borderLength
		*/
		public static final int BarcodeScannerView_borderLength = 2;
		/**
		  <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#borderWidth}
		  attribute's value can be found in the {@link #BarcodeScannerView} array.
		  @attr name me.dm7.barcodescanner.zbar:borderWidth
		*/
		public static final int BarcodeScannerView_borderWidth = 3;
		/**
		  <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#cornerRadius}
		  attribute's value can be found in the {@link #BarcodeScannerView} array.
		  @attr name me.dm7.barcodescanner.zbar:cornerRadius
		*/
		public static final int BarcodeScannerView_cornerRadius = 4;
		/**
		  <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#finderOffset}
		  attribute's value can be found in the {@link #BarcodeScannerView} array.
		  @attr name me.dm7.barcodescanner.zbar:finderOffset
		*/
		public static final int BarcodeScannerView_finderOffset = 5;
		/**
		  <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#laserColor}
		  attribute's value can be found in the {@link #BarcodeScannerView} array.
		  @attr name me.dm7.barcodescanner.zbar:laserColor
		*/
		public static final int BarcodeScannerView_laserColor = 6;
		/**
		  <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#laserEnabled}
		  attribute's value can be found in the {@link #BarcodeScannerView} array.
		  @attr name me.dm7.barcodescanner.zbar:laserEnabled
		*/
		public static final int BarcodeScannerView_laserEnabled = 7;
		/**
		  <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#maskColor}
		  attribute's value can be found in the {@link #BarcodeScannerView} array.
		  @attr name me.dm7.barcodescanner.zbar:maskColor
		*/
		public static final int BarcodeScannerView_maskColor = 8;
		/**
		  <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#roundedCorner}
		  attribute's value can be found in the {@link #BarcodeScannerView} array.
		  @attr name me.dm7.barcodescanner.zbar:roundedCorner
		*/
		public static final int BarcodeScannerView_roundedCorner = 9;
		/**
		  <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#shouldScaleToFill}
		  attribute's value can be found in the {@link #BarcodeScannerView} array.
		  @attr name me.dm7.barcodescanner.zbar:shouldScaleToFill
		*/
		public static final int BarcodeScannerView_shouldScaleToFill = 10;
		/**
		  <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#squaredFinder}
		  attribute's value can be found in the {@link #BarcodeScannerView} array.
		  @attr name me.dm7.barcodescanner.zbar:squaredFinder
		*/
		public static final int BarcodeScannerView_squaredFinder = 11;
	};
}
