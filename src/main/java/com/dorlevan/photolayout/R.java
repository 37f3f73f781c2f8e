package com.dorlevan.photolayout;

public final class R {
   private R() {}

   public static final class attr {
     /** Whether to have the darkening effect when clicking on the photo.
     */
     public static final int photoClickDarken=0x7f04013b;
     /** The type of picture layout.
     */
     public static final int photoLayoutType=0x7f04013c;
     /** Space of photo.
     */
     public static final int photoSpanSize=0x7f04013d;
     /** The scaling ratio of a single picture.
     */
     public static final int singlePhotoRatio=0x7f0401ba;
     /** Whether to determine the cell width of each column based on the width of the view.
     */
     public static final int plAutoWidth=0x7f04015b;
     /** the number of columns of the selected pictures
     */
     public static final int plColumn=0x7f04015c;
     /** Fork background color
     */
     public static final int plCrossBgColor=0x7f04015d;
     /** Fork color
     */
     public static final int plCrossColor=0x7f04015e;
     /** Fork length
     */
     public static final int plCrossLength=0x7f04015f;
     /** Fork background radius
     */
     public static final int plCrossRadius=0x7f040160;
     /** the size of the forks
     */
     public static final int plCrossSize=0x7f040161;
     /** Empty placeholder picture resource
     */
     public static final int plEmptyPlaceholder=0x7f040162;
     /** the distance between Item
     */
     public static final int plItemSpan=0x7f040163;
     /** The maximum number of pictures selected
     */
     public static final int plMaxCount=0x7f040164;
     /** Fork position abscissa offset
     */
     public static final int plOffsetX=0x7f040165;
     /** Fork position ordinate offset
     */
     public static final int plOffsetY=0x7f040166;
     /** Placeholder picture resource
     */
     public static final int plPlaceholder=0x7f040167;

     private attr() {}
  }
  public static final class drawable {
     /** Take photos icon
     */
     public static final int icon_take_photo=0x7f0800be;
     /** Add photos icon
     */
     public static final int icon_take_photo_empty=0x7f0800bf;

     private drawable() {}
  }
  public static final class id {
     public static final int four=0x7f09008d;
     public static final int nine=0x7f0900fc;

     private id() {}
  }
  public static final class string {
     /** 应用名称
     */
     public static final int app_name=0x7f0f0032;

     private string() {}
  }
  public static final class styleable {
     /**  Attributes that can be used with a NinePhotoLayout.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #NinePhotoLayout_photoClickDarken com.dorlevan.photolayout:photoClickDarken}</code></td><td></td></tr>
       <tr><td><code>{@link #NinePhotoLayout_photoLayoutType com.dorlevan.photolayout:photoLayoutType}</code></td><td></td></tr>
       <tr><td><code>{@link #NinePhotoLayout_photoSpanSize com.dorlevan.photolayout:photoSpanSize}</code></td><td></td></tr>
       <tr><td><code>{@link #NinePhotoLayout_singlePhotoRatio com.dorlevan.photolayout:singlePhotoRatio}</code></td><td></td></tr>
       </table>
       @see #NinePhotoLayout_photoClickDarken
       @see #NinePhotoLayout_photoLayoutType
       @see #NinePhotoLayout_photoSpanSize
       @see #NinePhotoLayout_singlePhotoRatio
     */
     public static final int[] NinePhotoLayout = {
             0x7f04013b, 0x7f04013c, 0x7f04013d, 0x7f0401ba
     };
     /**
       @attr name com.dorlevan.photolayout:photoClickDarken
     */
     public static final int NinePhotoLayout_photoClickDarken = 0;
     /**
       @attr name com.dorlevan.photolayout:photoLayoutType
     */
     public static final int NinePhotoLayout_photoLayoutType = 1;
     /**
       @attr name com.dorlevan.photolayout:photoSpanSize
     */
     public static final int NinePhotoLayout_photoSpanSize = 2;
     /**
       @attr name com.dorlevan.photolayout:singlePhotoRatio
     */
     public static final int NinePhotoLayout_singlePhotoRatio = 3;
     /**  Attributes that can be used with a TakePhotoLayout.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #TakePhotoLayout_plAutoWidth com.dorlevan.photolayout:plAutoWidth}</code></td><td></td></tr>
       <tr><td><code>{@link #TakePhotoLayout_plColumn com.dorlevan.photolayout:plColumn}</code></td><td></td></tr>
       <tr><td><code>{@link #TakePhotoLayout_plCrossBgColor com.dorlevan.photolayout:plCrossBgColor}</code></td><td></td></tr>
       <tr><td><code>{@link #TakePhotoLayout_plCrossColor com.dorlevan.photolayout:plCrossColor}</code></td><td></td></tr>
       <tr><td><code>{@link #TakePhotoLayout_plCrossLength com.dorlevan.photolayout:plCrossLength}</code></td><td></td></tr>
       <tr><td><code>{@link #TakePhotoLayout_plCrossRadius com.dorlevan.photolayout:plCrossRadius}</code></td><td></td></tr>
       <tr><td><code>{@link #TakePhotoLayout_plCrossSize com.dorlevan.photolayout:plCrossSize}</code></td><td></td></tr>
       <tr><td><code>{@link #TakePhotoLayout_plEmptyPlaceholder com.dorlevan.photolayout:plEmptyPlaceholder}</code></td><td></td></tr>
       <tr><td><code>{@link #TakePhotoLayout_plItemSpan com.dorlevan.photolayout:plItemSpan}</code></td><td></td></tr>
       <tr><td><code>{@link #TakePhotoLayout_plMaxCount com.dorlevan.photolayout:plMaxCount}</code></td><td></td></tr>
       <tr><td><code>{@link #TakePhotoLayout_plOffsetX com.dorlevan.photolayout:plOffsetX}</code></td><td></td></tr>
       <tr><td><code>{@link #TakePhotoLayout_plOffsetY com.dorlevan.photolayout:plOffsetY}</code></td><td></td></tr>
       <tr><td><code>{@link #TakePhotoLayout_plPlaceholder com.dorlevan.photolayout:plPlaceholder}</code></td><td></td></tr>
       </table>
       @see #TakePhotoLayout_plAutoWidth
       @see #TakePhotoLayout_plColumn
       @see #TakePhotoLayout_plCrossBgColor
       @see #TakePhotoLayout_plCrossColor
       @see #TakePhotoLayout_plCrossLength
       @see #TakePhotoLayout_plCrossRadius
       @see #TakePhotoLayout_plCrossSize
       @see #TakePhotoLayout_plEmptyPlaceholder
       @see #TakePhotoLayout_plItemSpan
       @see #TakePhotoLayout_plMaxCount
       @see #TakePhotoLayout_plOffsetX
       @see #TakePhotoLayout_plOffsetY
       @see #TakePhotoLayout_plPlaceholder
     */
     public static final int[] TakePhotoLayout = {
             0x7f04015b, 0x7f04015c, 0x7f04015d, 0x7f04015e,
             0x7f04015f, 0x7f040160, 0x7f040161, 0x7f040162,
             0x7f040163, 0x7f040164, 0x7f040165, 0x7f040166,
             0x7f040167
     };
     /**
       @attr name com.dorlevan.photolayout:plAutoWidth
     */
     public static final int TakePhotoLayout_plAutoWidth = 0;
     /**
       @attr name com.dorlevan.photolayout:plColumn
     */
     public static final int TakePhotoLayout_plColumn = 1;
     /**
       @attr name com.dorlevan.photolayout:plCrossBgColor
     */
     public static final int TakePhotoLayout_plCrossBgColor = 2;
     /**
       @attr name com.dorlevan.photolayout:plCrossColor
     */
     public static final int TakePhotoLayout_plCrossColor = 3;
     /**
       @attr name com.dorlevan.photolayout:plCrossLength
     */
     public static final int TakePhotoLayout_plCrossLength = 4;
     /**
       @attr name com.dorlevan.photolayout:plCrossRadius
     */
     public static final int TakePhotoLayout_plCrossRadius = 5;
     /**
       @attr name com.dorlevan.photolayout:plCrossSize
     */
     public static final int TakePhotoLayout_plCrossSize = 6;
     /**
       @attr name com.dorlevan.photolayout:plEmptyPlaceholder
     */
     public static final int TakePhotoLayout_plEmptyPlaceholder = 7;
     /**
       @attr name com.dorlevan.photolayout:plItemSpan
     */
     public static final int TakePhotoLayout_plItemSpan = 8;
     /**
       @attr name com.dorlevan.photolayout:plMaxCount
     */
     public static final int TakePhotoLayout_plMaxCount = 9;
     /**
       @attr name com.dorlevan.photolayout:plOffsetX
     */
     public static final int TakePhotoLayout_plOffsetX = 10;
     /**
       @attr name com.dorlevan.photolayout:plOffsetY
     */
     public static final int TakePhotoLayout_plOffsetY = 11;
     /**
       @attr name com.dorlevan.photolayout:plPlaceholder
     */
     public static final int TakePhotoLayout_plPlaceholder = 12;

     private styleable() {}
  }
}
