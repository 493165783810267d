/*
 * Room entity mapped to table "DetailDB": each row ties an item to three category ids held as
 * strings, with icons, names, a file reference, a sort value and three more settings columns.
 * Fields are public, so Room reads them directly, while the getters and setters give the same
 * access to other code; Serializable lets a row be written with Java serialization. Field defaults
 * (sort 0, isBack 0, uvHeightCalibration "") apply only to objects built in code, not to rows
 * loaded with other stored values.
 */
package com.solravo.alralin_devia.net.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "DetailDB")
public class DetailDB implements Serializable {

    /**
     * Boxed Integer, so a new object has id null; Room treats null (or 0) as "not set" on insert
     * and lets SQLite assign the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public Integer id;

    /**
     * Stored as plain text; the entity declares no foreign keys, so nothing in the schema checks
     * that these ids refer to existing rows.
     */
    @ColumnInfo(name = "classOneId")
    public String classOneId;

    @ColumnInfo(name = "classTwoId")
    public String classTwoId;

    @ColumnInfo(name = "classThreeId")
    public String classThreeId;

    @ColumnInfo(name = "coverIcon")
    public String coverIcon;

    @ColumnInfo(name = "detailIcon")
    public String detailIcon;

    @ColumnInfo(name = "chinaName")
    public String chinaName;

    @ColumnInfo(name = "englishName")
    public String englishName;

    @ColumnInfo(name = "file")
    public String file;

    @ColumnInfo(name = "filePath")
    public String filePath;

    /**
     * Defaults to 0 but stays a nullable Integer, so setSort(null) stores NULL.
     */
    @ColumnInfo(name = "sort")
    public Integer sort = 0;

    /**
     * Also defaults to 0, and setIsBack(null) likewise stores NULL.
     */
    @ColumnInfo(name = "isBack")
    public Integer isBack = 0;

    /**
     * Unlike uvHeightCalibration, this has no default and stays null until set.
     */
    @ColumnInfo(name = "membraneSize")
    public String membraneSize;

    /**
     * Starts as an empty string rather than null, so a row inserted without setting it stores ""
     * and not NULL.
     */
    @ColumnInfo(name = "uvHeightCalibration")
    public String uvHeightCalibration = "";

    public String getClassOneId() {
        return classOneId;
    }

    public void setClassOneId(String classOneId) {
        this.classOneId = classOneId;
    }

    public String getClassTwoId() {
        return classTwoId;
    }

    public void setClassTwoId(String classTwoId) {
        this.classTwoId = classTwoId;
    }

    public String getClassThreeId() {
        return classThreeId;
    }

    public void setClassThreeId(String classThreeId) {
        this.classThreeId = classThreeId;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public String getDetailIcon() {
        return detailIcon;
    }

    public void setDetailIcon(String detailIcon) {
        this.detailIcon = detailIcon;
    }

    public String getChinaName() {
        return chinaName;
    }

    public void setChinaName(String chinaName) {
        this.chinaName = chinaName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Returns null for an object not yet inserted or read back, unless setId was called.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getIsBack() {
        return isBack;
    }

    public void setIsBack(Integer isBack) {
        this.isBack = isBack;
    }

    public String getMembraneSize() {
        return membraneSize;
    }

    public void setMembraneSize(String membraneSize) {
        this.membraneSize = membraneSize;
    }

    public String getUvHeightCalibration() {
        return uvHeightCalibration;
    }

    public void setUvHeightCalibration(String uvHeightCalibration) {
        this.uvHeightCalibration = uvHeightCalibration;
    }

    /**
     * sort and uvHeightCalibration are not printed, and isBack is wrapped in quotes like the
     * string fields; for example, an unsaved object shows "id=null".
     */
    @Override
    public String toString() {
        return "DetailDB{" +
                "id=" + id +
                ", classOneId='" + classOneId + '\'' +
                ", classTwoId='" + classTwoId + '\'' +
                ", classThreeId='" + classThreeId + '\'' +
                ", coverIcon='" + coverIcon + '\'' +
                ", detailIcon='" + detailIcon + '\'' +
                ", chinaName='" + chinaName + '\'' +
                ", englishName='" + englishName + '\'' +
                ", file='" + file + '\'' +
                ", filePath='" + filePath + '\'' +
                ", isBack='" + isBack + '\'' +
                ", membraneSize='" + membraneSize + '\'' +
                '}';
    }
}
