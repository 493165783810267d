package com.solravo.alralin_devia.net.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * One class-two (model) row, as the server lists it and as cached for offline use. isLock 0 opens
 * directly; any other value asks for the class password.
 */
@Entity(tableName = "SysClassTwoDB")
public class SysClassTwoDB implements Serializable {

    @ColumnInfo(name = "sort")
    public Integer sort;

    /**
     * With a boxed id, Room takes null as unset and assigns an id on insert; a row that already
     * carries an id keeps it.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public Integer id;

    @ColumnInfo(name = "classOneId")
    public String classOneId;

    @ColumnInfo(name = "classTwoId")
    public String classTwoId;

    @ColumnInfo(name = "chinaName")
    public String chinaName;

    @ColumnInfo(name = "englishName")
    public String englishName;

    @ColumnInfo(name = "icon")
    public String icon;

    /**
     * Unboxing a null isLock throws, so a 0 check has to test for null first or compare with
     * Integer.valueOf(0).equals(isLock).
     */
    @ColumnInfo(name = "isLock")
    public Integer isLock;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getIsLock() {
        return isLock;
    }

    public void setIsLock(Integer isLock) {
        this.isLock = isLock;
    }
}
