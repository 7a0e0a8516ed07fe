// Shared by stu_student.html and wage_work.html, which set rate, terms, amount and term first.
// Tells the app the chosen amount and term by navigating to "click1@#@amount@#@repay" (amount)
// or "click2@#@term@#@repay" (term); the app keeps the page and reads the values from the URL.
function repay() {
  var t = Math.pow(1 + rate, term);
  return (Math.round(amount * rate * t / (t - 1) * 100) / 100).toFixed(2);
}
function show() {
  document.getElementById('amount').innerHTML = amount;
  document.getElementById('repay').innerHTML = repay();
  var buttons = document.getElementById('terms').children;
  for (var i = 0; i < buttons.length; i++) buttons[i].className = terms[i] == term ? 'on' : '';
}
function tell(kind, value) { window.location.href = kind + '@#@' + value + '@#@' + repay(); }
terms.forEach(function (t) {
  var b = document.createElement('button');
  b.innerHTML = t + '个月';
  b.onclick = function () { term = t; show(); tell('click2', term); };
  document.getElementById('terms').appendChild(b);
});
document.getElementById('slider').onchange = function () { amount = parseInt(this.value); show(); tell('click1', amount); };
show();
setTimeout(function () { tell('click1', amount); }, 100);
setTimeout(function () { tell('click2', term); }, 300);
