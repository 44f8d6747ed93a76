package app.racing;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import gamebase.GameCanvas;

public class PagedText {

	private int pageCount; //how many pages
	private int currentPage; //page index
	private int posX, posY; //topleft
	private String[] lines; //cropped line
	private int linesPerPage; //max lines per page
	private int textColor;
	private int lineHeight; //font height

	/**
	 * @param text: the text need to be cropped
	 * @param maxWidth: text max width in pixel
	 */
	public PagedText(String[] text, int theX, int theY, int maxWidth, int maxHeight, int theColor) {
		textColor=theColor;
		posX=theX; posY=theY;
		lineHeight = GameCanvas.FONT.getHeight();
		// maxHeight must be at least one font height; otherwise linesPerPage is 0 and the page
		// count division throws.
		linesPerPage = maxHeight/lineHeight;
		int i, j, len, charWidth; //for crop line
		Vector cropped = new Vector();
		for (i = 0; i < text.length; i++) {  //所有行
			len = 1; //递增长度
			charWidth = 0; //n个字符宽度
			// Greedy wrap: len grows while the width stays under maxWidth. An exact fit keeps len,
			// and an overflow drops the last character.
			for (j = 0; (j+len) <= text[i].length(); ) {//字符串所有字符
				charWidth = GameCanvas.FONT.substringWidth(text[i],j,len);
				if ( charWidth < maxWidth) {  //不超过最大宽度时，增加长度
					len++;
					continue;
				}else if( charWidth > maxWidth ) //不含最后一个字符的宽度
					len--;
				cropped.addElement( text[i].substring(j,j+len) );
				j+=len; //j-该字符串索引
				len = 1;
			}
			if( j < text[i].length() )
				cropped.addElement( text[i].substring(j) );
		}
		lines = new String[cropped.size()];
		cropped.copyInto(lines);
		// This rounds up: 11 lines at 5 per page gives 3 pages.
		pageCount = ( lines.length + linesPerPage -1 )/ linesPerPage;//取整
	}

	public void paintPage(Graphics g) {
		// Font and colour are saved and restored so the caller's Graphics state is unchanged.
		Font oldFont = g.getFont();
		int oldColor = g.getColor();
		g.setColor( textColor );
		g.setFont( GameCanvas.FONT );
		//drawString can only paint one line
		int start=currentPage*linesPerPage;
		// The last page may hold fewer lines, so end is clamped to lines.length.
		int end=(currentPage+1)*linesPerPage;
		if( end > lines.length )
			end = lines.length;
		for(int i=start, lineIndex=0; i<end; i++,lineIndex++)
			g.drawString(lines[i], posX, posY + lineIndex*lineHeight, Graphics.TOP | Graphics.LEFT);
		g.setFont (oldFont);
		g.setColor( oldColor );
	}

	public void reset() {
	}

	public void nextPage() {
		// Paging wraps around in both directions.
		currentPage = (currentPage+1)%pageCount;
	}

	public void previousPage() {
		// Adding pageCount keeps the result non-negative, so page 0 goes back to the last page.
		currentPage = (currentPage+pageCount-1)%pageCount;
	}

	public void setPage(int index) {
		currentPage = index%pageCount;
	}

	public int getPage() {
		return currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}
}
