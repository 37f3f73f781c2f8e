/*
 * Holds one file record: its number, path, length and MD5, the same three for its thumbnail, the
 * original file name and the owning user number.
 */
package com.sysanix.panda.bean;

import java.io.Serializable;

/**
 * 文件的数据类型
 */
public class FileBean implements Serializable {

    /**
     * A fixed id lets serialized instances still be read after compatible class edits, whereas a
     * computed id would change with them.
     */
    private static final long serialVersionUID = 2731650822554334105L;

    public int No;

    public String Path;
    public long Length;
    public String MD5;

    public String ThumbnailPath;
    public long ThumbnailLength;
    public String ThumbnailMD5;

    public String OriginalFileName;
    public int UserNo;

    public FileBean() {
        
    }
    
    /**
     * Creates a record with only its number set; every other field keeps its default value.
     */
    public FileBean(int No) {
        super();
        this.No = No;
    }
    
    @Override
    public String toString() {
        return "FileBean{" +
                "No=" + No +
                ", Path='" + Path + '\'' +
                ", Length=" + Length +
                ", MD5='" + MD5 + '\'' +
                ", ThumbnailPath='" + ThumbnailPath + '\'' +
                ", ThumbnailLength=" + ThumbnailLength +
                ", ThumbnailMD5='" + ThumbnailMD5 + '\'' +
                ", OriginalFileName='" + OriginalFileName + '\'' +
                ", UserNo=" + UserNo +
                '}';
    }
}
