/*
 * Provides a non-floating Swing search bar made of an editable history combo box, a find button,
 * match-case and match-any-string toggles, and forward and backward direction toggles, plus a
 * replace button on edit toolbars. The toggle handlers keep four protected boolean flags in step
 * with their buttons. A subclass's findButtonActionPerformed reads those flags and the editor text
 * to run the search, and both the find button and Enter in the combo editor call it. Focus events
 * on the editor record which panel component was focused before, so a search can start from there.
 * Cut, copy and paste act on the editor text through the system clipboard.
 */
package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.Serializable;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicComboBoxEditor;

import org.apache.logging.log4j.LogManager;

/**
 * Abstract so each subclass can supply its own search target through findButtonActionPerformed,
 * while the direction, case and substring options are held here.
 */
@Copyright(
        "\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: " + 
        "Text Analytics" + "\r\n\r\n(C) Copyright Examplesoft 2003, 2011" + "\r\n\r\nUS Government Users Restricted Rights - " + 
        "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with " + 
        "Examplesoft" + "\r\n\r\n" 
)
public abstract class FindToolBar extends JToolBar
    implements Serializable
{
    /**
     * Read by initComponents to decide whether the replace button is added, so it must be assigned
     * before that call.
     */
    private boolean isEditToolBar;

    /**
     * Field initializers such as buttonGroup have already run when this body starts, so
     * initComponents can add toggles to the group. The custom editor is installed before the box
     * is made editable and before the focus and key listeners are attached. Both listeners are
     * bound to whatever editor component is current at that moment, so replacing the editor later
     * would leave them on a discarded text field.
     */
    public FindToolBar( MainTextMiningPanel mainTextMiningPanel, boolean isEditToolBar )
    {
        this.mainTextMiningPanel = mainTextMiningPanel;
        this.isEditToolBar = isEditToolBar;
        initComponents();
        findComboBox.setEditor( new ComboBoxEditor() );
        findComboBox.setEditable( true );
        addComboBoxFocusListener( findComboBox.getEditor().getEditorComponent() );
        setRollover( true );
        setBorder( new EtchedBorder() );
        setBackground( UIManager.getColor( "win.3d.backgroundColor" ) );
        setFloatable( false );
        setCompListener();
        Font theFont = mainTextMiningPanel.getMainFont();
        findComboBox.setFont( theFont );
        Component findTextField = findComboBox.getEditor().getEditorComponent();
        findTextField.addKeyListener( 
            new KeyAdapter()
            {

                public void keyPressed( KeyEvent evt )
                {
                    // Ctrl+F
                    if ( ( evt.isControlDown() ) && ( evt.getKeyCode() == 70 ) ) 
                    {
                        // Consuming the event keeps the editor from also handling the keystroke
                        // before the command is forwarded.
                        evt.consume();
                        findKeyTyped();
                    }
                }
            }
        );
    }

    private void initComponents()
    {
        findComboBox = new JComboBox();
        // Minimum, preferred and maximum sizes are all 150 by 24, so the toolbar layout can
        // neither stretch nor shrink the box.
        findComboBox.setMaximumSize( new Dimension( 150, 24 ) );
        findComboBox.setMinimumSize( new Dimension( 150, 24 ) );
        findComboBox.setPreferredSize( new Dimension( 150, 24 ) );
        findButton = new JButton();
        matchCase = new JToggleButton();
        matchAnyString = new JToggleButton();
        downFind = new JToggleButton();
        upFind = new JToggleButton();
        replaceButton = new JButton();
        add( findComboBox );
        add( new Separator() );
        findButton.setText( Translator.translate( "find" ) );
        findButton.addActionListener( 
            new ActionListener()
            {

                public void actionPerformed( ActionEvent evt )
                {
                    findButtonActionPerformed();
                }
            }
        );
        add( findButton );
        add( new Separator() );
        matchCase.setIcon( new ImageIcon( TheIcons.getResource( "images/case.gif" ) ) );
        matchCase.setToolTipText( Translator.translate( "FindToolBar.MatchCaseOfAllCharacters" ) );
        matchCase.addActionListener( 
            new ActionListener()
            {

                public void actionPerformed( ActionEvent evt )
                {
                    matchCaseActionPerformed();
                }
            }
        );
        add( matchCase );
        add( new Separator() );
        matchAnyString.setIcon( new ImageIcon( TheIcons.getResource( "images/string.gif" ) ) );
        matchAnyString.setToolTipText( Translator.translate( "FindToolBar.MatchAnyStringContainingSearchString" ) );
        matchAnyString.setFocusable( true );
        matchAnyString.addActionListener( 
            new ActionListener()
            {

                public void actionPerformed( ActionEvent evt )
                {
                    matchAnyStringActionPerformed();
                }
            }
        );
        add( matchAnyString );
        add( new Separator() );
        downFind.setIcon( new ImageIcon( TheIcons.getResource( "images/dn.gif" ) ) );
        downFind.setToolTipText( Translator.translate( "FindToolBar.SearchForward" ) );
        downFind.setFocusable( true );
        // Starts selected to match downFindIsPressed being true, so a fresh bar searches forward.
        downFind.setSelected( true );
        downFind.addActionListener( 
            new ActionListener()
            {

                public void actionPerformed( ActionEvent evt )
                {
                    downFindActionPerformed();
                }
            }
        );
        // Up and down share a button group, so Swing allows at most one of them to be selected;
        // the handlers below also set both explicitly from the flags.
        buttonGroup.add( downFind );
        add( downFind );
        add( new Separator() );
        upFind.setIcon( new ImageIcon( TheIcons.getResource( "images/up.gif" ) ) );
        upFind.setToolTipText( Translator.translate( "FindToolBar.SearchBackward" ) );
        upFind.setFocusable( true );
        upFind.addActionListener( 
            new ActionListener()
            {

                public void actionPerformed( ActionEvent evt )
                {
                    upFindActionPerformed();
                }
            }
        );
        buttonGroup.add( upFind );
        add( upFind );
        // Only an edit toolbar shows the replace button; subclasses reach it through the protected
        // field.
        if ( isEditToolBar ) 
        {
            add( new Separator() );
            replaceButton.setText( Translator.translate( "FindToolBar.Replace" ) );
            replaceButton.setToolTipText( Translator.translate( "FindToolBar.ReplaceToolTip" ) );
            add( replaceButton );
        }
    }

    /**
     * Reached from Ctrl+F in the editor. It hands over to the main menu bar's find command and
     * does not run this bar's own search.
     */
    private void findKeyTyped()
    {
        mainTextMiningPanel.getMainMenuBar().findActionPerformed();
    }

    /**
     * Returns true at the first clipboard flavor whose human-presentable name is Plain Text or
     * text/plain and whose transfer data is a String. If reading the data throws, the exception is
     * logged at debug level and false is returned, so callers treat an unreadable clipboard like
     * one without text.
     */
    private boolean isClipBoardData()
    {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable con = clipboard.getContents( null );
        DataFlavor dainite[] = con.getTransferDataFlavors();
        boolean found = false;
        try
        {
            for ( int i = 0; i < dainite.length; i++ ) 
            {
                if ( ( con.isDataFlavorSupported( dainite[ i ] ) ) && 
                     ( dainite[i].getHumanPresentableName().equals( "Plain Text" ) ||
                       dainite[i].getHumanPresentableName().equals( "text/plain" ) ) &&
                     ( con.getTransferData( dainite[ i ] ) instanceof String ) )
                {
                    found = true;
                    break;
                }
            }

        }
        catch ( UnsupportedFlavorException ex )
        {
            LogManager.getLogger( this.getClass().getName() ).debug( "", ex );
            return false;
        }
        catch ( IOException ex )
        {
            LogManager.getLogger( this.getClass().getName() ).debug( "", ex );
            return false;
        }
        return found;
    }

    /**
     * Sets the editor's text directly without touching the list model, so the history entries stay
     * unchanged.
     */
    public void setFindComboBoxText( Object text )
    {
        findComboBox.getEditor().setItem( text );
    }

    public void deleteActionPerformed()
    {
        setFindComboBoxText( "" );
    }

    /**
     * Copy runs before delete so the clipboard receives the text before the editor is cleared.
     * playSound is off during the copy so only the cut sound plays, then it is turned back on for
     * later copies.
     */
    public void cutActionPerformed()
    {
        playSound = false;
        copyActionPerformed();
        deleteActionPerformed();
        mainTextMiningPanel.getSoundHelper().playCutSound();
        playSound = true;
    }

    public void copyActionPerformed()
    {
        // The clipboard receives the whole editor text, cast to String, not only a selected part
        // of it.
        String text = (String)findComboBox.getEditor().getItem();
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents( 
            new StringSelection( text ), 
            null
        );
        if ( playSound ) mainTextMiningPanel.getSoundHelper().playCopySound();
    }

    /**
     * Only the standard string flavor is accepted, and clipboard text replaces the whole editor
     * content rather than being inserted at the caret. Failures are logged at debug level and
     * leave the editor unchanged.
     */
    public void pasteActionPerformed()
    {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable con = clipboard.getContents( null );
        con.getTransferDataFlavors();
        try
        {
            if ( ( con.isDataFlavorSupported( DataFlavor.stringFlavor ) ) && 
                 ( con.getTransferData( DataFlavor.stringFlavor ) instanceof String ) )
            {
                setFindComboBoxText( (String)con.getTransferData( DataFlavor.stringFlavor ) );
            }
        }
        catch ( UnsupportedFlavorException ex )
        {
            LogManager.getLogger( this.getClass().getName() ).debug( "", ex );
        }
        catch ( IOException ex )
        {
            LogManager.getLogger( this.getClass().getName() ).debug( "", ex );
        }
    }

    public void setFocusToTextField()
    {
        findComboBox.requestFocusInWindow();
    }

    /**
     * A click on up flips the direction: if up was already active the search returns to forward,
     * otherwise backward becomes active. For example, from the start state down=true and up=false,
     * one click gives up=true and down=false, and a second click restores down=true. Both buttons
     * are then set from the flags so the display cannot drift from them.
     */
    private void upFindActionPerformed()
    {
        if ( upFindIsPressed ) 
        {
            upFindIsPressed = false;
            downFindIsPressed = true;
        }
        else
        {
            upFindIsPressed = true;
            downFindIsPressed = false;
        }
        downFind.setSelected( downFindIsPressed );
        upFind.setSelected( upFindIsPressed );
    }

    /**
     * Mirrors upFindActionPerformed: a click on an already active down button switches to
     * backward, otherwise forward is chosen.
     */
    private void downFindActionPerformed()
    {
        if ( downFindIsPressed ) 
        {
            upFindIsPressed = true;
            downFindIsPressed = false;
        }
        else
        {
            upFindIsPressed = false;
            downFindIsPressed = true;
        }
        downFind.setSelected( downFindIsPressed );
        upFind.setSelected( upFindIsPressed );
    }

    /**
     * Flips the flag and sets the button from it, so the flag is the value the search reads.
     */
    private void matchAnyStringActionPerformed()
    {
        matchAnyStringIsPressed = !matchAnyStringIsPressed;
        matchAnyString.setSelected( matchAnyStringIsPressed );
    }

    private void matchCaseActionPerformed()
    {
        matchCaseIsPressed = !matchCaseIsPressed;
        matchCase.setSelected( matchCaseIsPressed );
    }

    public boolean getMatchCase()
    {
        return matchCaseIsPressed;
    }

    public boolean getMatchAnyString()
    {
        return matchAnyStringIsPressed;
    }

    /**
     * Showing the bar puts the caret in the search box at once. Hiding it hands focus to the
     * search button on the menu toolbar, so keyboard focus does not stay on a component the user
     * cannot see.
     */
    private void setCompListener()
    {
        ComponentListener listener = 
            new ComponentAdapter()
            {

                public void componentShown( ComponentEvent evt )
                {
                    findComboBox.requestFocus();
                }

                public void componentHidden( ComponentEvent evt )
                {
                    mainTextMiningPanel.getMenuToolBar().setFocusToSearchButton();
                }

                public void componentMoved( ComponentEvent evt )
                {
                }

                public void componentResized( ComponentEvent evt )
                {
                }

            };
        addComponentListener( listener );
    }

    /**
     * When the find box gains focus, the panel's last-focused component is stored as
     * mainTextMiningPanelComponent unless it is a combo box, so moving back into the find box
     * keeps the earlier target. The find box then becomes the panel's last focus and the panel
     * menu is set for it. Paste is enabled when the clipboard holds plain text, and this listener
     * never disables it.
     */
    private void addComboBoxFocusListener( Component c )
    {
        c.addFocusListener( 
            new FocusListener()
            {

                public void focusGained( FocusEvent e )
                {
                    Component comp = mainTextMiningPanel.getLastFocusComponent();
                    if ( !( comp instanceof JComboBox ) ) 
                        mainTextMiningPanelComponent = mainTextMiningPanel.getLastFocusComponent();
                    mainTextMiningPanel.setLastFocusComponent( findComboBox );
                    mainTextMiningPanel.setMenu( findComboBox, -1 );
                    if ( isClipBoardData() ) 
                        mainTextMiningPanel.setEditPaste( true );
                }

                public void focusLost( FocusEvent e )
                {
                }

            }
        );
    }

    public void setVisible( boolean b )
    {
        super.setVisible( b );
    }

    /**
     * Returns the non-combo component focused before the find box, or null if the find box has
     * never gained focus.
     */
    public Component getMainTextMiningPanelComponent()
    {
        return mainTextMiningPanelComponent;
    }

    protected abstract void findButtonActionPerformed();

    ButtonGroup buttonGroup = new ButtonGroup();
    private JButton findButton;
    protected JButton replaceButton;
    protected JComboBox findComboBox;
    private JToggleButton matchAnyString;
    private JToggleButton matchCase;
    private JToggleButton upFind;
    private JToggleButton downFind;
    private MainTextMiningPanel mainTextMiningPanel = null;
    /**
     * The four option flags are kept in step with their toggle buttons by the action handlers, and
     * subclasses pass them to the search calls. Down starts true and up starts false, so exactly
     * one direction is active at start.
     */
    protected boolean matchCaseIsPressed = false;
    protected boolean matchAnyStringIsPressed = false;
    protected boolean downFindIsPressed = true;
    protected boolean upFindIsPressed = false;
    protected String findText = "";
    protected Component mainTextMiningPanelComponent;
    /**
     * Cleared by cutActionPerformed around its copy step, so copy's own sound is skipped then.
     */
    protected boolean playSound = true;

    /**
     * The editor's action fires when Enter is pressed in its text field, so Enter runs the same
     * search as the find button.
     */
    @Copyright(
            "\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: " + 
            "Text Analytics" + "\r\n\r\n(C) Copyright Examplesoft 2003, 2011" + "\r\n\r\nUS Government Users Restricted Rights - " + 
            "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with " + 
            "Examplesoft" + "\r\n\r\n" 
    )
    class ComboBoxEditor extends BasicComboBoxEditor
        implements Serializable
    {

        public ComboBoxEditor()
        {
            addActionListener( 
                new ActionListener()
                {
                    public void actionPerformed( ActionEvent evt )
                    {
                        findButtonActionPerformed();
                    }
                }
            );
        }
    }
}
