/*
 * Shows compile output as a read-only, word-wrapped log inside a titled scroll pane. It listens
 * for compile progress and compile change events; each notification appends text and moves the
 * caret to the end so the newest message stays in view, and cleanup empties the log.
 */
package com.qualara.tmwb.dictionary.editor.gui;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.db2jpnttdata.JpCompileChangeEvent;
import com.qualara.tmwb.db2jpnttdata.JpCompileListener;
import com.qualara.tmwb.db2jpnttdata.JpCompileProgressEvent;
import com.qualara.tmwb.db2jpnttdata.JpCompileProgressListener;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

@Copyright
(
 "\r\n\r\n" +
 "Licensed Materials - Property of Example\r\n\r\n" +
 "Example Products: Text Analytics\r\n\r\n" +
 "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
 "Schedule Contract with Example Corp.\r\n\r\n"
)

/*
 * Panel used to display the status of compile.
 */

public class CompilePanel extends JPanel implements JpCompileProgressListener,
                                                    JpCompileListener
{

    /*
     * The text area that we fill with text messages.
     */

    private JTextArea textArea;

    CompilePanel()
    {
        // Create and initialize component.

        this.setLayout(new GridBagLayout());

        // The text area is the panel's only content, and every message reaches it through append,
        // so earlier output is kept until cleanup.
        textArea = new JTextArea();
         // Change to Japanese font.
        Font myFixedDBQueryFont = new Font("MS Gothic", Font.PLAIN, 12);
        textArea.setFont(myFixedDBQueryFont);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        // Not editable, so the log holds only the text the listener methods append.
        textArea.setEditable(false);

        JScrollPane areaScrollPane = new JScrollPane(textArea);
        areaScrollPane.setAutoscrolls(true);
        areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // The titled border, padded by five pixels on each side, is wrapped around the scroll
        // pane's own border rather than replacing it.
        areaScrollPane.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Translator.translate("Validation")),
                            BorderFactory.createEmptyBorder(5, 5, 5, 5)),
                        areaScrollPane.getBorder()));


        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // REMAINDER with BOTH fill and nonzero weights lets the scroll pane take the whole row and
        // grow with the panel when it is resized.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 10, 5, 10);
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weighty = .3;
        gridBagConstraints.weightx = 0.1;
        this.add(areaScrollPane, gridBagConstraints);
    }

    /**
     * Appends the progress message and scrolls to the end.
     */
    @Override
    public void compileProgressEventNotification(JpCompileProgressEvent e)
    {
        textArea.append(e.getMessage());
        // Putting the caret at the document length scrolls the area to the last line after each
        // append.
        textArea.setCaretPosition(textArea.getDocument().getLength());
    }

    public void cleanup()
    {
        // Empties the log so the next compile starts from a blank area.
        textArea.setText("");
    }

    @Override
    public void compileEventNotification(JpCompileChangeEvent e) {
        String msg = "";

        switch(e.getEventType()) {

        case 0:
            break;

        case 1:
            break;

        case 2:
            break;

        case 3:
            break;

        case 4:
            break;

        default:
            // assert only fires when assertions are enabled; otherwise an unknown event type still
            // reaches the append below.
            assert(false);
            break;

        }

        textArea.append(msg);
        textArea.setCaretPosition(textArea.getDocument().getLength());
    }
}
