/*
 * Groups one tab result: a single editor's-choice cell, the list of tab cells and a footer image
 * URL.
 */
package com.zenvelix.firststation.biz.tab;

import java.io.Serializable;
import java.util.List;

public class TabResultVo implements Serializable{
	// 编辑精选类的对象
    private ChoiceCell choiceCell;
    // TAB列表对象
    private List<TabCellItem> cellList;
    private String footPic;
    
	public String getFootPic() {
		return footPic;
	}
	public void setFootPic(String footPic) {
		this.footPic = footPic;
	}
	public ChoiceCell getChoiceCell ()
    {
        return choiceCell;
    }
    public void setChoiceCell (ChoiceCell choiceCell)
    {
        this.choiceCell = choiceCell;
    }
    public List<TabCellItem> getCellList() {
        return cellList;
    }
    public void setCellList(List<TabCellItem> cellList) {
        this.cellList = cellList;
    }
    @Override
    public String toString()
    {
        // footPic is left out of this text, so two results that differ only in footer image print
        // the same.
        return "ClassPojo [choiceCell = "+choiceCell+", cellList = "+cellList+"]";
    }
}
