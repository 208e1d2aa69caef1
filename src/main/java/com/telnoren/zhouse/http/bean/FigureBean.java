/*
 * Plain data holder for a floating floor-plan figure: a remote path, a rotation, a scale and a
 * local path. All four are strings that the setters store as given, with no parsing or validation,
 * so callers convert rotation and scale themselves.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 悬浮平面图的bean
 */

public class FigureBean {
    //平面图的路径
    private String figurePath;
    //旋转角度
    private String figreRotation;
    //平面图的缩放属性
    private String figureScale;
    //平面图的本地路径
    private String localFigurePath;

    /**
     * The no-argument constructor leaves every field null until its setter is called.
     */
    public FigureBean() {
    }

    public String getFigurePath() {
        return figurePath;
    }

    public void setFigurePath(String figurePath) {
        this.figurePath = figurePath;
    }


    public String getFigureScale() {
        return figureScale;
    }

    public void setFigureScale(String figureScale) {
        this.figureScale = figureScale;
    }

    public String getLocalFigurePath() {
        return localFigurePath;
    }

    public void setLocalFigurePath(String localFigurePath) {
        this.localFigurePath = localFigurePath;
    }

    public String getFigreRotation() {
        return figreRotation;
    }

    public void setFigreRotation(String figreRotation) {
        this.figreRotation = figreRotation;
    }
}
