/*
 * Shows the stock exchange's order board in an internal frame: three labels (step, contract price,
 * contract amount) sit above a five-column table. On each clock event, clockGained looks up the
 * BoardInformation of the stock exchange agent and stores it in a field that the inner table model
 * also reads. It then rewrites the labels and fires a table data change. initialize must run to
 * register the component as a clock listener, and terminate unregisters it.
 */
package org.jalretra.artificialmarket.presentation;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.jalretra.artificialmarket.model.ArtificialMarketModel;
import org.jalretra.artificialmarket.model.information.BoardInformation;
import org.jalretra.artificialmarket.model.information.OrderListInformation;
import org.jalretra.besp.model.fmfw.Agent;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.besp.model.fmfw.update.UpdateClockEvent;
import org.jalretra.besp.model.fmfw.update.UpdateClockListener;
import org.jalretra.besp.presentation.guifw.AbstractInternalFrameComponent;
import org.jalretra.components.stepclock.StepClock;

/**
 * <pre>
 * 板を表示させるコンポーネントのクラスです。
 * </pre>
 */
public class BoardPresentationComponent extends AbstractInternalFrameComponent implements UpdateClockListener {
	private JTable orderTable;
	private BoardTableModel model = new BoardTableModel();
	private JLabel timeText = new JLabel("現在時刻：");
	private JLabel contractPrice = new JLabel("約定価格");
	private JLabel contractAmount = new JLabel("取引量");
	/**
	 * Step of the first clock event, so the display counts from it. 0 also means "not set", so a
	 * clock whose first step is 0 is captured again at the next event.
	 */
	private long startStep;
	/**
	 * Board read by the latest clockGained and read in turn by BoardTableModel; it is null while
	 * there is no world or no exchange agent.
	 */
	private BoardInformation board;

	/**
	 * <pre>
	 * 板を表示させるコンポーネントのコンストラクターです。
	 * </pre>
	 */
	public BoardPresentationComponent() {
		super();
		setPreferredSize(new Dimension(400, 300));
	Container pane = getContentPane();
	JPanel textPanel = new JPanel(new GridLayout(3, 1));
		textPanel.add(timeText);
		textPanel.add(contractPrice);
		textPanel.add(contractAmount);
		//板設定
		orderTable = new JTable();
		orderTable.createDefaultColumnsFromModel();
		pane.add(BorderLayout.NORTH, textPanel);
	JScrollPane boardScrollPane = new JScrollPane();

		// Setting the model lets the table build its five columns from BoardTableModel's column
		// count and names.
		orderTable.setModel(model);
		boardScrollPane.getViewport().add(orderTable);
		pane.add(BorderLayout.CENTER, boardScrollPane);
	}

	/**
	 * Yields null when there is no world or no agent under AGENT_StockExchange, so every caller
	 * must handle a missing board.
	 */
	private BoardInformation getBoard() {
	World world = getWorld();
		if (world == null) {
		return null;
	}

	Agent stockagent = world.getAgent(ArtificialMarketModel.AGENT_StockExchange);
		if (stockagent == null) {
		return null;
	}

		return (BoardInformation) stockagent.getInformation(BoardInformation.class);
	}

	public void clockGained(UpdateClockEvent e) {
		board = getBoard();
		StepClock clock = (StepClock) e.getSource();
		// For example, if the first event has step 50, startStep becomes 50 and that event shows
		// step 0; a later step 57 shows 7.
		if (startStep == 0) {
			startStep = clock.getStep();
		}
		this.timeText.setText(new StringBuffer("現在のステップ:").append(Long.toString(clock.getStep() - startStep)).toString());
		// Prices, amounts and table are refreshed only while a board exists; otherwise they keep
		// their previous text and only the step label changes.
		if (board != null) {
			this.contractPrice.setText(new StringBuffer("約定価格:").append(board.getContractPrice()).toString());
			this.contractAmount.setText(new StringBuffer("取引量").append(board.getContractAmount()).append("株").toString());
			model.update();
			repaint();
		}
	}

	/**
	 * <pre>
	 * 板テーブルのモデルです。
	 * </pre>
	 */
 	private class BoardTableModel extends AbstractTableModel {

	 	public String getColumnName(int col) {
			 switch (col) {
			case 0:
				 return "売り注文累計";
			case 1:
				 return "売り注文";
			case 2:
				 return "価格";
			case 3:
				 return "買い注文";
			case 4:
				 return "買い注文累計";
			default:
				 return null;
			}
		 }

	 	public int getColumnCount() {
			 return 5;
		 }

	 	/**
	 	 * Row count follows the current board's order list, and is 0 when there is no board, so
	 	 * the table is empty until a board is found.
	 	 */
	 	public int getRowCount() {
			 if (null != board) {
				 return board.getOrderList().size();
			} else
				 return 0;
		 }

		/**
		 * board must be non-null here; getRowCount reports 0 rows when it is null, so a JTable
		 * requests no cells.
		 */
		public Object getValueAt(int row, int col) {
				// 行数を超える場合は最終行に合わせる
				if((board.getOrderList().size() - 1) < row)row = board.getOrderList().size() - 1;
				OrderListInformation priceBoard = (OrderListInformation)board.getOrderList().get(row);
	
				// Column order is sell cumulative, sell amount, price, buy amount, buy cumulative,
				// matching getColumnName; each value becomes a String to agree with
				// getColumnClass.
				switch (col) {
					case 0:
						return Integer.toString(priceBoard.getSellCumTotal());
					case 1:
						return Integer.toString(priceBoard.getSellAmount());
					case 2:
						return Integer.toString(priceBoard.getPrice());
					case 3:
						return Integer.toString(priceBoard.getBuyAmount());
					case 4:
						return Integer.toString(priceBoard.getBuyCumTotal());
					default:
						return null;
				}
		}

		public Class getColumnClass(int col) {
	return String.class;
	}

		/**
		 * Called after each clock update so the table re-reads the row count and cells from the
		 * new board.
		 */
		public void update() {
			 fireTableDataChanged();
		 }
	 }

	/**
	 * Without this registration clockGained never runs and the view stays blank.
	 */
	public void initialize() {
		addUpdateClockListener(this);
	}
	
	public void terminate() {
		removeUpdateClockListener(this);
	}

}
