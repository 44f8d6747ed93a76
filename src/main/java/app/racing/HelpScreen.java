/*
 * Shows one help panel chosen when it is built: control instructions or story text, both paged by
 * PagedText, or a gallery of two images. Title and text are set in the constructor, but the
 * sprites exist only between setActive(true) and setActive(false), and paint and handleInput
 * return at once while inactive. Each accepted key event turns one page: text panels ask the
 * pager, and the image panel loads the next or previous image with wrap-around.
 */
package app.racing;

import gamebase.GameCanvas;
import gamebase.GameFlags;
import gamebase.GameSprite;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * 帮助画面
 * 负责显示游戏说明、关于信息和其他帮助内容
 */
public class HelpScreen {
    private Sprite infoPanel;
    private Sprite pageImage;
    private Sprite pageArrow;
    private Sprite backButton;
    private boolean active; //层是否处于活动状态
    
    // 面板类型常量
    public static final int TYPE_HELP = 0;    // 游戏帮助
    public static final int TYPE_STORY = 1;   // 游戏故事
    public static final int TYPE_IMAGES = 2;  // 图片面板
    
    private int type; // 当前面板类型
    private PagedText pager; // 文本分页器
    private String title; // 标题
    /**
     * currentPage and pageCount are used only by the image panel; text panels keep their page
     * inside the pager.
     */
    private int currentPage; // 当前页
    private int pageCount; // 总页数
    /**
     * Indexed by currentPage, so it must hold at least pageCount (2) entries.
     */
    private String[] imagePaths = {"/img/about1.png","/img/about2.png"}; // 图片路径
     /** 帮助标题 */
    private static String getHelpTitle() {
        return "游戏帮助";
    }
    
    /** 故事标题 */
    private static String getStoryTitle() {
        return "故事背景";
    }
    
    /** 帮助文本 */
    private static String[] getControlsText() {
        return new String[] {
            "玩法：玩家同时控制两辆汽车，他们的移动方向完全一致，必须让蓝色汽车和黄色汽车在同一次移动中同时得到相应颜色的通行证，才能通关成功，任何一方提前单独得到通行证，或拿到了对方颜色的通行证都是无效的。两辆汽车在移动过程中均无法停下或转向，只能做直线运动，当他们都碰到建筑物停下后才可转向。两辆汽车不可相撞，否则游戏就会失败，每一关均要在规定时间内完成。",
            "控制：在卷轴地图上按“数字键3”可锁定主角后观看地图全貌，判断准确路线后再移动。",
            "方向键上或数字键2：向上移动",
            "方向键下或数字键8：向下移动",
            "方向键左或数字键4：向左移动",
            "方向键右或数字键6：向右移动",
            "数字键1：音乐开关切换",
            "数字键5或确定键：确认/弹出菜单",
            "右软键：游戏暂停/恢复"
        };
    }

    /** 故事文本 */
    private static String[] getStoryText() {
        return new String[] {
            "    盟军间谍与他心爱的姑娘顺利逃出了柏林，就在准备远走高飞之时却得知与他们同时撤离的一位战友不幸困在了戒严圈中，进退两难，随时会有暴露身份的可能。盟军间谍毅然决定重返柏林，救出曾经生死与共的战友！",
            "    经过一番周折他终于混进了戒严圈与战友汇合，他们计划各自驾驶一辆小汽车，采取相同的行动步调，相互掩护秘密逃出柏林。但一定要在规定的时间内同时得到通行证才能通过戒严关卡，任何一方提前单独得到通行证或拿了对方的通行证都是无效的！时间紧迫，配合的默契程度是他们能否顺利逃出柏林的关键……"
        };
    }

    /**
     * 构造函数
     * @param type 面板类型
     */
    public HelpScreen(int type) {
        this.type = type;
        
        // 根据类型加载相应内容
        switch (this.type) {
            case TYPE_HELP:
                title = getHelpTitle();
                // Both text panels share this text area and colour, and drawTitle uses the same
                // colour.
                pager = new PagedText(getControlsText(), 28, 74, 128, 82, 0xFF463211);
                break;
            case TYPE_STORY:
                title = getStoryTitle();
                pager = new PagedText(getStoryText(), 28, 74, 128, 82, 0xFF463211);
                break;
            // Title and pager stay null here, and that is how paint and handleInput tell the image
            // panel apart.
            case TYPE_IMAGES:
                // 图片面板不需要文本分页器
                pageCount = 2;
                break;
        }
        
        active = false;
    }

    /** 设置层的活动状态 */
    public void setActive(boolean active) {
        this.active = active;
        if (this.active) {
            // 初始化信息面板
            infoPanel = new Sprite(GameSprite.loadImage("/img/infopanel.png"));
            // 初始化翻页箭头
            pageArrow = new Sprite(GameSprite.loadImage("/img/page.png"), 12, 7);
            
            // 初始化返回按钮
            backButton = new Sprite(GameSprite.loadImage("/img/back.png"));
            // Right-aligned so the right edge sits at x=166: a 30-pixel-wide image goes to x=136.
            backButton.setPosition(166 - backButton.getWidth(), 170);
            
            // 根据面板类型加载相应内容
            if (type == TYPE_HELP || type == TYPE_STORY) {
                pager.setPage(0);
            } else {
                // This must run after infoPanel is created, because loadPage centres the image
                // against the panel's width.
                loadPage(0);
            }
        } else {
            // 释放资源
            if (infoPanel != null) {
                // Only references are dropped, so activating again reloads every image.
                pageImage = null;
                infoPanel = null;

                pageArrow = null;
                backButton = null;
            }
        }
    }

    /** 检查层是否处于活动状态 */
    public boolean isActive() {
        return active;
    }

    /** 更新层状态 */
    public void update() {
    }

    /** 绘制层 */
    public void paint(Graphics g) {
        if (!active) {
            return;
        }
        
        // 绘制信息面板
        infoPanel.paint(g);
        
        // 绘制图片（如果有）
        if (pageImage != null) {
            pageImage.paint(g);
        }
        
        // 绘制标题（如果有）
        if (title != null) {
            drawTitle(g);
        }
        
        // 绘制文本内容（如果有）
        if (pager != null) {
            pager.paintPage(g);
        }
               
        // 绘制返回按钮
        backButton.paint(g);
        
        // 绘制翻页箭头
        if (((type != TYPE_IMAGES) && (pager.getPage() > 0)) || ((type == TYPE_IMAGES) && (currentPage > 0))) {
            // The left arrow (frame 1) appears whenever an earlier page exists: text panels ask
            // the pager, and the image panel checks currentPage.
            pageArrow.setFrame(1);
            pageArrow.setPosition(72, 168);
            pageArrow.paint(g);
        }
        // The right arrow (frame 0) marks a later page: image page 0 of 2 shows only this arrow,
        // and page 1 shows only the left one.
        if (((type != TYPE_IMAGES) && (pager.getPage() < (pager.getPageCount() - 1))) || ((type == TYPE_IMAGES) && (currentPage < (pageCount - 1)))) {
            pageArrow.setFrame(0);
            pageArrow.setPosition(92, 168);
            pageArrow.paint(g);
        }
    }

    /** 绘制标题 */
    private void drawTitle(Graphics g) {
        Font oldfont;
        int oldColor;
        // Font and colour are saved and restored so the title's style does not carry over to the
        // pager text that paint draws next.
        oldfont = g.getFont(); //保存字体
        g.setFont(GameCanvas.FONT); //设置字体
        oldColor = g.getColor();
        g.setColor(0xFF463211);
        // With HCENTER the title is centred on x=120, and its top edge is at y=56.
        g.drawString(title, 120, 56, Graphics.HCENTER | Graphics.TOP);
        g.setColor(oldColor);

        g.setFont(oldfont); //还原字体
    }

    /** 处理按键：下键和右键 上键和左键 */
    public void handleInput(boolean isPressAction, int keyCode, int gameAction) {
        if (!active) {
            return;
        }
        
        // After a page turn the latch is set, and events return here until unlatchOnRelease clears
        // it, so one latched press cannot turn further pages.
        GameFlags.unlatchOnRelease(isPressAction, keyCode, gameAction);
        if (GameFlags.isKeyLatched()) {
            return;
        }
        
        if ((GameCanvas.isKeyMatch(isPressAction, keyCode, GameCanvas.KEY_DOWN)) || (GameCanvas.isKeyMatch(isPressAction, keyCode, GameCanvas.KEY_RIGHT))) {
            // 翻到下一页
            if (pager != null) {
                pager.nextPage();
            } else {
                // Wraps forward: from the last image, (1+1)%2 gives 0.
                loadPage((currentPage + 1) % pageCount);
            }
            GameFlags.setKeyLatched(true);
        } else if ((GameCanvas.isKeyMatch(isPressAction, keyCode, GameCanvas.KEY_UP)) || (GameCanvas.isKeyMatch(isPressAction, keyCode, GameCanvas.KEY_LEFT))) {
            // 翻到上一页
            if (pager != null) {
                pager.previousPage();
            } else {
                // Adding pageCount keeps the left operand non-negative, because Java's % keeps the
                // sign of the dividend: from page 0, (0-1+2)%2 = 1.
                loadPage((currentPage - 1 + pageCount) % pageCount);
            }
            GameFlags.setKeyLatched(true);
        }
    }

    /** 加载 指定页面 */
    private void loadPage(int page) {
        // 释放旧图片
        pageImage = null;
        
        // 加载新页面
        currentPage = page;
        // page is always 0 or a value already reduced modulo pageCount, so it stays inside
        // imagePaths.
        pageImage = new Sprite(GameSprite.loadImage(imagePaths[currentPage]));
        
        // 居中显示图片
        int x = (infoPanel.getWidth() - pageImage.getWidth()) / 2;
        pageImage.setPosition(x, 58);
    }
}
